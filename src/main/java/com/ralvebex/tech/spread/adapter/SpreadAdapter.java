/*
 * Adapts a spread ad built on class d to the AdAdapter lifecycle under the registry key
 * "997_spread". init stores the Activity and suffix key, and handle creates the d instance in the
 * BannerAdManager's container and sets this object as its listener. Each SpreadListener callback
 * forwards to an inherited notify method and prints any exception it throws. init must precede
 * handle. There is no pause override, and stop acts only once handle has built the view.
 */
package com.ralvebex.tech.spread.adapter;

import android.app.Activity;
import android.content.Context;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.adapter2.BannerAdManager;
import com.ralvebex.tech.ads.d;
import com.ralvebex.tech.ads.listener.SpreadListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

public class SpreadAdapter  extends AdAdapter implements SpreadListener {
	private d spreadView = null;

	/**
	 * register joins this with "_spread" to form the key "997_spread".
	 */
	private static int getSpreadCode() {
		return 997;
	}

	private Activity activity;
	private String adKey;

	public static void register(AdapterRegistry registry) {
		try {
			// only register when the spread view class is available
			if(Class.forName("com.ralvebex.tech.ads.d")!=null)
				registry.registerAdapter(getSpreadCode()+"_spread", SpreadAdapter.class);
		} catch (ClassNotFoundException e) {

		}
	}


	@Override
	public void handle() {
		// The cast comes before the activity check, so a container of another type throws
		// ClassCastException even when the activity is null.
		BannerAdManager dManager = (BannerAdManager) containerRef.get();
		// A null context passed to init leaves activity null; the failure is reported and no view
		// is built.
		if(activity == null){
			super.notifyFailed(activity, adKey, config);
		}else{
			this.spreadView = new d(activity, config.parentKey, dManager.container);
			spreadView.setPosition(dManager.getPosition());
			// 0 when HTML5 is not supported, 1 otherwise
			spreadView.setHtml5Mode(BaseAdManager.getConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
			// These steps sit outside any try, so an exception in one of them leaves handle before
			// setListener runs and this object is never set as listener.
			if(dManager.getTitle() != null){
				spreadView.setTitle(dManager.getTitle());
			}
			// Zero counts as unset for the interval and the background color, so a color value of
			// 0 (transparent) is never applied.
			if(dManager.getInterval() != 0){
				spreadView.setInterval(dManager.getInterval());
			}
			if(dManager.getBackgroundColor() != 0){
				spreadView.getView().setBackgroundColor(dManager.getBackgroundColor());
			}
			spreadView.setListener((SpreadListener)this);
		}
	}

	@Override
	public void onAdClicked() {
		try{
			Logger.d("onAdClicked");
			super.notifyClicked(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClose() {
		try{
			Logger.d("onAdClose");
			super.notifyClosed(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdCustomCallback(int arg0, int arg1) {
		try{
			Logger.d("onAdCustomCallback");
			// spreadView is set only by handle, so an earlier callback throws a
			// NullPointerException that the catch absorbs.
			super.notifyRender(activity, adKey, config, spreadView.getView(), arg0, arg1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdExposure() {
		try{
			super.notifyShown(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdReceived() {
		try{
			Logger.d("onReceivedAd");
			super.notifyLoaded(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectFailed(String arg0) {
		try{
			Logger.d("onConnectFailed:"+arg0);
			super.notifyFailed(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdSpreadPrepareClosed() {
		try{
			Logger.d("onAdSpreadPrepareClosed");
			super.notifyClosed(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClosedByUser() {
		try{
			// Logs the same tag as onAdClose, so the two close paths look alike in the log; both
			// report notifyClosed.
			Logger.d("onAdClose");
			super.notifyClosed(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void init(Context context, BaseAdManager adManager, Ration adConfig) {
		super.init(context, adManager, adConfig);
		adKey = adConfig.suffixKey;
		// A context that is not an Activity throws ClassCastException here, after adKey is stored.
		activity = (Activity) context;
	}

	@Override
	public void stop() {
		try {
			// spreadView stays null if handle never ran or took the null-activity branch.
			if(spreadView != null){
				spreadView.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
