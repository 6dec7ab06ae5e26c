/*
 * Runs banner ads through one shared manager. loadBannerAd registers a listener and starts init on
 * the executor. startAd or failAd then picks a Ration for the key and posts ReadyTask to
 * mainHandler. readyAd checks the screen, the network and the view before it loads a network
 * adapter and requests an ad. Keys carry the "_banner" suffix internally, and destroyAd records
 * each scheduled rotation in rotationTasks so that readyAd can cancel one that is still pending.
 */
package com.ralvebex.tech.adapter2;

import android.content.Context;
import android.view.View;

import com.ralvebex.tech.AdViewLayout;
import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.listener.BannerListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BannerAdapter extends BaseAdManager {

    /**
     * Created by the first getInstance call; later calls return it and ignore their Context.
     */
    private static BannerAdapter instance;
    /**
     * Holds the rotation future for each suffixed key; it is static but reset in the private
     * constructor, which getInstance reaches only once.
     */
    private static HashMap<String, ScheduledFuture<?>> rotationTasks;

    private BannerAdapter(Context context) {
        super(context);
        rotationTasks = new HashMap<>();
    }

    public static BannerAdapter getInstance(Context context) {

        if (instance == null) {
            instance = new BannerAdapter(context);
        }

        return instance;
    }

    public void init(InitConfiguration ic, String[] keys) {
        super.initSdk(ic, keys, "_banner");
    }

    public void loadBannerAd(Context context, String key, BannerListener listener) {
        putAd(key, "_banner", listener);

        InitRunnable initRunnable = new InitRunnable(context, this, key, "_banner");

        getExecutor().execute(initRunnable);
    }

    /**
     * Accepts either form of the key: "home" becomes "home_banner", while "home_banner" is used
     * unchanged.
     */
    public AdViewLayout getBannerView(Context context, String key) {
        if (!key.endsWith("_banner")) {
            key = key + "_banner";
        }

        return super.createLayout(context, this, key);
    }

    /**
     * Picks from the key's own config, whereas failAd picks from getNextConfig(); both then post
     * ReadyTask to mainHandler.
     */
    @Override
    protected void startAd(String key) {

        Logger.d("Rotating Ad");

        Ration ration = selectRation(getConfig(key));
        getConfig(key).setRation(ration);

        ReadyTask readyTask = new ReadyTask(this, key);

        mainHandler.post(readyTask);
    }

    /**
     * Schedules FailTask, not a start, after time seconds; readyAd calls it with 5 while the
     * network is down.
     */
    @Override
    protected void startAdDelayed(String key, int time) {
        FailTask failTask = new FailTask(this, key);
        getExecutor().schedule(failTask, time, TimeUnit.SECONDS);
    }

    @Override
    protected void failAd(String key) {

        Logger.d("Rotating Pri Ad");

        Ration ration = selectRation(getConfig(key).getNextConfig());
        getConfig(key).setRation(ration);

        ReadyTask readyTask = new ReadyTask(this, key);

        mainHandler.post(readyTask);
    }

    // schedules the next rotation after the config's cycle time ("cycle_time")
    @Override
    protected void destroyAd(String key) {
        StartTask startTask = new StartTask(this, key);

        int interval = getConfig(key).getInfo().cycleTime;

        Logger.d("Will call rotateAd() in " + interval + " seconds");

        ScheduledFuture<?> task = getExecutor().schedule(startTask, interval, TimeUnit.SECONDS);
        rotationTasks.put(key, task);
    }

    /**
     * Checks run in order: with no ration, rations are prepared again and a rotation is scheduled;
     * a locked screen only schedules the rotation; no network retries through FailTask in 5
     * seconds. A pending rotation is cancelled only after these checks pass.
     */
    @Override
    protected void readyAd(String key) {
        try {
            Ration ration = getRation(key);

            if (ration == null) {
                Logger.d("nextRation is null!");
                prepareRations(getConfig(key));

                destroyAd(key);

                return;
            } else 
                if (Logger.isScreenLocked(appContext)) {
                    Logger.d("screen is locked");
                    destroyAd(key);

                    return;
                } else 
                    if (!Logger.isNetworkAvailable(appContext)) {
                        Logger.d("network is unavailable");

                        startAdDelayed(key, 5);

                        return;
                    }


            if (getRation(key) != null) {
                Logger.d("Showing ad:\nname: " + ration.name);
            }

            // a pending rotation is dropped before a new ad is requested
            if ((rotationTasks.get(key) != null) && !rotationTasks.get(key).isDone()) {
                Logger.d("rotateTask will be canceled, now");
                rotationTasks.get(key).cancel(true);
            }

            View view = createLayout(this, key);

            if (view == null) {
                Logger.d("Banner run error, need re-init");

                // A missing view ends this cycle with nothing scheduled, and the listener gets the
                // bare key, so "home_banner" is reported as "home".
                BannerListener cl = (BannerListener) getAd(key, "_banner");

                if (cl != null) {
                    cl.onAdFailed(key.replace("_banner", ""));
                }

                return;
            }

            AdAdapter adapter = getAdapter(key);

            // If the adapter is ready but the view is hidden, the cycle stops here with nothing
            // scheduled, whereas the next check keeps rotating a hidden view that has no ready
            // adapter.
            if ((adapter != null) && adapter.getReady() && !view.isShown()) {
                Logger.d("banner stop request, will be removed");
                return;
            }

            if (!view.isShown()) {
                Logger.d("Banner isn't shown");

                destroyAd(key);

                return;
            }

            DefaultAdListener adListener = new DefaultAdListener();

            // Each cycle loads a fresh adapter, which is bound to the view, given the listener and
            // stored before the request; a null result requests and schedules nothing.
            adapter = AdAdapter.load(getConfigContext(key), this, ration);

            if (adapter != null) {
                ((AdViewLayout) view).bindAdapter(adapter, adListener);

                adapter.setListener(adListener);

                putAdapter(key, adapter);

                adListener.requestAd(appContext, this, ration, key);
            }
        } catch (Throwable e) {
            // Any throwable from the checks, the view work or the request falls back to failAd,
            // which selects from the next config.
            Logger.e("Caught an exception in adapter:", e);

            failAd(key);
        }
    }
}
