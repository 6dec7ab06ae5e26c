/*
 * Bridges a spread ad built on class d into the shared AdAdapter lifecycle. register adds this
 * class under the key "998_spread", and init keeps the Activity and suffix key. handle then builds
 * the d instance inside the BannerAdManager's container and attaches this object as its listener.
 * Each SpreadListener callback forwards to one inherited notify method with the stored activity,
 * key and config, printing any exception. init must run before handle, and pause and stop reach
 * the d instance only after handle has created it.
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

public class BackgroundSpreadAdapter extends AdAdapter implements SpreadListener {
	private d spreadView = null;

	/**
	 * Prefix of the registry key; register appends "_spread", which gives "998_spread".
	 */
	private static int getSpreadCode() {
		return 998;
	}

	private Activity activity;
	private String adKey;

	/**
	 * When the class lookup throws ClassNotFoundException, nothing is registered and the exception
	 * is dropped, so startup goes on without this adapter.
	 */
	public static void register(AdapterRegistry registry) {
		try {
			// only register when the spread view class is available
			if(Class.forName("com.ralvebex.tech.ads.d")!=null)
				registry.registerAdapter(getSpreadCode()+"_spread",BackgroundSpreadAdapter .class);
		} catch (ClassNotFoundException e) {

		}
	}

	@Override
	public void pause() {
		super.pause();
		if(spreadView != null){
			spreadView.pause();
		}
	}
	@Override
	public void handle() {
		// The cast runs before the activity check, so a container that is not a BannerAdManager
		// throws ClassCastException even on the failure path.
		BannerAdManager dManager = (BannerAdManager) containerRef.get();
		// activity is null only when init got a null context; the failure is reported and
		// spreadView stays null.
		if(activity == null){
			super.notifyFailed(activity, adKey, config);
		}else{
			this.spreadView = new d(activity, config.parentKey, dManager.container);
			spreadView.setPosition(dManager.getPosition());
			// 0 when HTML5 is not supported, 1 otherwise
			spreadView.setHtml5Mode(BaseAdManager.getConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
			// All customization steps share one try, so an exception in any of them skips the rest
			// but still lets setListener run below; a null title or a zero interval, color or
			// resource id leaves that setting untouched.
			try{
				if(dManager.getTitle() != null){
					spreadView.setTitle(dManager.getTitle());
				}
				if(dManager.getInterval() != 0){
					spreadView.setInterval(dManager.getInterval());
				}
				if(dManager.getBackgroundColor() != 0){
					spreadView.getView().setBackgroundColor(dManager.getBackgroundColor());
				}
				// Runs after the color step, so when both are set the drawable replaces the color.
				if(dManager.getBackgroundResId() != 0){
					spreadView.getView().setBackgroundDrawable(activity.getResources().getDrawable(dManager.getBackgroundResId()));
				}
			} catch (Exception e) {
				e.printStackTrace();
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
			// spreadView is assigned only in handle, so an earlier callback hits a
			// NullPointerException that is caught below.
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
			Logger.d("onAdClosedByUser");
			super.notifyClosed(activity, adKey, config);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void init(Context context, BaseAdManager adManager, Ration adConfig) {
		super.init(context, adManager, adConfig);
		adKey = adConfig.suffixKey;
		// A context that is not an Activity throws ClassCastException here, after adKey has
		// already been stored.
		activity = (Activity) context;
	}

	@Override
	public void stop() {
		try {
			// spreadView is null when handle has not run or the activity was null.
			if(spreadView != null){
				spreadView.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
