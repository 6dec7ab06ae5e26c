/*
 * Drives banner ad loading for slots through one shared manager. showBanner records the target
 * container and view, stores the caller's listener and queues an InitRunnable. startAd and failAd
 * pick a ration from the slot's config and post a ReadyTask to the main handler. readyAd then
 * loads an AdAdapter for that ration, wires a DefaultAdListener and starts the request, or reports
 * onBannerFailed when there is no ration or no network.
 */
package com.ralvebex.tech.adapter2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.listener.BannerViewListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class BannerAdManager extends BaseAdManager {

	public static boolean displayed = false;
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_READY = 2;
	public static final int STATE_SHOWN = 3;
	/**
	 * Held on the shared instance, so each showBanner call replaces the container and view stored
	 * by the previous one.
	 */
	public ViewGroup container;
	public View bannerView;
	private static BannerAdManager instance;

	private BannerAdManager(Context appContext) {
		super(appContext);
	}

	/**
	 * Only the Context from the first call builds the instance; later calls return that instance
	 * and ignore c.
	 */
	public static BannerAdManager getInstance(final Context c) {
		if (instance == null) {
			instance = new BannerAdManager(c);
		}
		return instance;
	}

	public void init(InitConfiguration config, String[] rollingStrategy) {
		super.initSdk(config, rollingStrategy, "_spread");
	}

	public void showBanner(Context c, String slotId, BannerViewListener adListener, ViewGroup container,View bannerView) {
		this.container = container;
		this.bannerView = bannerView;
		putAd(slotId, "_spread", adListener);
		getExecutor().execute(new InitRunnable(c, this, slotId, "_spread"));
	}

	/**
	 * Layout settings read back by adapters. backgroundColor, backgroundResId and interval stay 0
	 * until set, and position defaults to Gravity.NO_GRAVITY.
	 */
	private int backgroundColor;
	private int backgroundResId;
	private String title;
	private int interval;
	private int position = Gravity.NO_GRAVITY;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public String getTitle() {
		return title;
	}

	public int getInterval() {
		return interval;
	}

	public int getPosition() {
		return position;
	}

	@Override
	protected void startAd(String slotId) {
		Logger.debug("Rotating Ad");
		// Picks a ration from the slot's config and makes it current before ReadyTask is posted on
		// the main handler; failAd below repeats these same steps.
		Ration ration = selectRation(getConfig(slotId));
		getConfig(slotId).setCurrentRation(ration);
		mainHandler.post(new ReadyTask(this, slotId));
	}

	@Override
	protected void startAdDelayed(String slotId, int waitTime) {
		// Queues a FailTask on the executor to run after waitTime seconds instead of starting at
		// once.
		getExecutor().schedule(new FailTask(this, slotId), waitTime, TimeUnit.SECONDS);
	}

	@Override
	protected void failAd(String slotId) {
		Logger.debug("Rotating Pri Ad");
		Ration ration = selectRation(getConfig(slotId));
		getConfig(slotId).setCurrentRation(ration);
		mainHandler.post(new ReadyTask(this, slotId));
	}

	@Deprecated
	@Override
	protected void destroyAd(String slotId) {
	}

	@Override
	protected void readyAd(String slotId) {
		AdAdapter adapter = null;
		DefaultAdListener adManagerListener = null;
		try {
			Ration nextRation = getRation(slotId);
			BannerViewListener bannerViewListener = (BannerViewListener)getAd(slotId, "_spread");
			// A missing ration or no network ends the attempt with onBannerFailed, given the slot
			// id with "_spread" removed; neither path calls failAd or retries.
			if (nextRation == null) {
				Logger.info("nextRation is null!");
				if (bannerViewListener != null) {
					bannerViewListener.onBannerFailed(slotId.replace("_spread", ""));
				}
				return;
			}
			if (!Logger.isNetworkAvailable(appContext)) {
				Logger.debug("network is unavailable");
				if (null != bannerViewListener) {
					bannerViewListener.onBannerFailed(slotId.replace("_spread", ""));
				}
				return;
			}
			Logger.info(String.format("Showing ad:\nname: %s", nextRation.name));
			adapter = AdAdapter.load(getConfigContext(slotId), this, nextRation);
			// If load returns null, nothing is stored or requested and no callback fires from this
			// method.
			if (adapter != null) {
				adManagerListener = new DefaultAdListener();
				adapter.setListener(adManagerListener);
				// The adapter is stored before requestAd, so pauseAd can reach it by the same
				// key.
				putAdapter(slotId, adapter);
				adManagerListener.requestAd(appContext, this, nextRation, slotId);
			}
		} catch (Throwable e) {
			// Any Throwable from the listener cast, loading or requesting leads to failAd, which
			// picks a ration again.
			Logger.error("Caught an exception in adapter:", e);
			failAd(slotId);
		}
	}
		/**
		 * Pauses the adapter stored for slotId, so the key must match the one readyAd passed to
		 * putAdapter. Exceptions from the lookup or the pause are printed and swallowed.
		 */
		public void pauseAd(String slotId) {
		try {
			if(getAdapter(slotId)!=null){
			getAdapter(slotId).pause();}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
