/*
 * Loads native ads for slots through one shared manager, using the "_native" suffix for its keys.
 * loadAd stores the caller's AdLoadListener and queues an InitRunnable with a rolling interval.
 * startAd and failAd choose a ration and post a ReadyTask to the main handler. readyAd loads and
 * starts an AdAdapter for it, or reports onLoadFailed.
 */
package com.ralvebex.tech.adapter2;

import android.content.Context;

import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.listener.AdLoadListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class NativeAdManager extends BaseAdManager {
	private static NativeAdManager instance;

	private NativeAdManager(Context appContext) {
		super(appContext);
	}

	/**
	 * Only the first call's Context is used; later calls return the existing instance.
	 */
	public static NativeAdManager getInstance(final Context c) {
		if (instance == null) {
			instance = new NativeAdManager(c);
		}
		return instance;
	}

	public void init(InitConfiguration config, String[] rollingStrategy) {
		super.initSdk(config, rollingStrategy, "_native");
	}

	public void loadAd(Context c, final String slotId, int rollingInterval, AdLoadListener adListener) {
		putAd(slotId, "_native", adListener);
		getExecutor().execute(new InitRunnable(c, this, slotId, "_native", rollingInterval));
	}

	/**
	 * Uses a rolling interval of 1, passed to InitRunnable unchanged.
	 */
	public void loadAd(Context c, final String slotId, AdLoadListener adListener) {
		loadAd(c, slotId, 1, adListener);
	}

	@Override
	protected void startAd(String slotId) {
		Logger.debug("Rotating Ad");
		Ration ration = selectRation(getConfig(slotId));
		getConfig(slotId).setCurrentRation(ration);
		mainHandler.post(new ReadyTask(this, slotId));
	}

	@Override
	protected void startAdDelayed(String slotId, int waitTime) {
		// Runs a FailTask on the executor after waitTime seconds.
		getExecutor().schedule(new FailTask(this, slotId), waitTime, TimeUnit.SECONDS);
	}

	@Override
	protected void failAd(String slotId) {
		Logger.debug("Rotating Pri Ad");
		Ration ration = selectRation(getConfig(slotId));
		getConfig(slotId).setCurrentRation(ration);
		mainHandler.post(new ReadyTask(this, slotId));
	}

	@Override
	protected void destroyAd(String slotId) {
	}

	@Override
	protected void readyAd(String slotId) {
		AdAdapter adapter = null;
		DefaultAdListener adManagerListener = null;
		try {
			Ration nextRation = getRation(slotId);
			AdLoadListener adListener = (AdLoadListener) getAd(slotId, "_native");
			// A missing ration or no network ends the attempt with onLoadFailed, given the slot id
			// with "_native" removed; neither path calls failAd.
			if (nextRation == null) {
				Logger.info("nextRation is null!");
				if (null != adListener)
					adListener.onLoadFailed(slotId.replace("_native", ""));
				return;
			}
			if (!Logger.isNetworkAvailable(appContext)) {
				Logger.debug("network is unavailable");
				if (null != adListener)
					adListener.onLoadFailed(slotId.replace("_native", ""));
				return;
			}
			Logger.info(String.format("Showing ad:\nname: %s", nextRation.name));
			adapter = AdAdapter.load(getConfigContext(slotId), this, nextRation);
			// A null adapter from load ends the attempt with no callback and nothing stored.
			if (adapter != null) {
				adManagerListener = new DefaultAdListener();
				adapter.setListener(adManagerListener);
				putAdapter(slotId,adapter);
				adManagerListener.requestAd(appContext, this, nextRation, slotId);
			}
		} catch (Throwable e) {
			Logger.error("Caught an exception in adapter:", e);
			// Throwables from the listener cast, loading or the request lead to failAd, which
			// picks a ration again and re-posts ReadyTask.
			failAd(slotId);
		}
	}

}
