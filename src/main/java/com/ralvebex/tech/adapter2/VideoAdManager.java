/*
 * Loads video ads per slot through one shared manager keyed with the "_video" suffix, and lets
 * callers play or close the loaded ad. loadAd stores the AdEventListener and queues an
 * InitRunnable. startAd and failAd choose a ration and post a ReadyTask. readyAd loads an
 * AdAdapter, stores it and starts its request. playVideo and closeVideo later find that adapter by
 * the plain slot id plus "_video".
 */
package com.ralvebex.tech.adapter2;

import android.content.Context;

import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.listener.AdEventListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class VideoAdManager extends BaseAdManager {

	private static VideoAdManager instance;
	
	private VideoAdManager(Context appContext) {
		super(appContext);
	}
	
	/**
	 * The first call's Context builds the instance; later contexts are ignored.
	 */
	public static VideoAdManager getInstance(final Context c){
		if(instance==null){
			instance = new VideoAdManager(c);
		}
		return instance;
	}
	
	public void init(InitConfiguration config, String[] rollingStrategy){
		super.initSdk(config, rollingStrategy, "_video");
	}
	
	public void loadAd(Context c, final String slotId, AdEventListener adListener){
		putAd(slotId,"_video",adListener);
		getExecutor().execute(new InitRunnable(c, this, slotId, "_video"));
	}
	
	@Override
	protected void startAd(String slotId) {
		Logger.debug("Rotating Ad");
		Ration rationl = selectRation(getConfig(slotId));
		getConfig(slotId).setCurrentRation(rationl);
		mainHandler.post(new ReadyTask(this, slotId));
	}

	@Override
	protected void startAdDelayed(String slotId, int waitTime) {
		getExecutor().schedule(new FailTask(this, slotId), waitTime, TimeUnit.SECONDS);
	}

	@Override
	protected void failAd(String slotId) {
		Logger.debug("Rotating Pri Ad");
		Ration rationl = selectRation(getConfig(slotId));
		getConfig(slotId).setCurrentRation(rationl);
		mainHandler.post(new ReadyTask(this, slotId));
	}

	@Deprecated
	@Override
	protected void destroyAd(String slotId) { 
	}
	
	public void playVideo(Context c,String slotId)
	{
		// The key is slotId plus "_video", matching the suffixed key readyAd stores under; if no
		// adapter is stored yet, nothing is shown and only a debug line is logged.
		AdAdapter adapter =getAdapter(slotId+"_video");
		if(adapter!=null)
			adapter.attach(c);
		else
			Logger.debug("video adapter is null ,show ad failed");
	}
	
	public void closeVideo(String slotId)
	{
		// Does nothing when no adapter is stored for the slot.
		AdAdapter adapter =getAdapter(slotId+"_video");
		if(adapter!=null)
			adapter.pause();;
	}
	
	@Override
	protected void readyAd(String slotId){
		AdAdapter adapter = null;
		DefaultAdListener adManagerListener = null;
		try {
			Ration nextRation = getRation(slotId);
			AdEventListener adEventListener = (AdEventListener) getAd(slotId, "_video");
			// No ration or no network reports onAdFailed with "_video" removed from the slot id
			// and does not retry.
			if (nextRation == null) {
				Logger.info("nextRation is null!");
				if (null != adEventListener)
					adEventListener.onAdFailed(slotId.replace("_video", ""));
				return;
			}
			if (!Logger.isNetworkAvailable(appContext)) {
				Logger.debug("network is unavailable");
				if (null != adEventListener)
					adEventListener.onAdFailed(slotId.replace("_video", ""));
				return;
			}
			Logger.info(String.format("Showing ad:\nname: %s", nextRation.name));
			adapter = AdAdapter.load(getConfigContext(slotId), this, nextRation);
			if (adapter != null) {
				adManagerListener = new DefaultAdListener();
				adapter.setListener(adManagerListener);
				putAdapter(slotId,adapter);
				adManagerListener.requestAd(appContext, this, nextRation, slotId);
			}
		} catch (Throwable e) {
			// Any Throwable, including a failed listener cast, goes to failAd to choose a ration
			// again.
			Logger.error("Caught an exception in adapter:", e);
			failAd(slotId);
		}
	}
	
}
