/*
 * Runs interstitial ads through one shared manager. loadInterstitialAd registers a listener and
 * starts init on the executor. startAd and failAd pick a Ration and post ReadyTask to mainHandler.
 * readyAd then loads and stores a network adapter and requests an ad. Unlike banners, nothing here
 * schedules timed rotation. The public show, view, report and close methods take the bare key and
 * append "_instl" themselves.
 */
package com.ralvebex.tech.adapter2;

import android.content.Context;
import android.view.View;

import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.listener.InterstitialListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class InterstitialAdapter extends BaseAdManager {

    /**
     * Created by the first getInstance call; later calls return it and ignore their Context.
     */
    private static InterstitialAdapter instance;

    private InterstitialAdapter(Context context) {
        super(context);
    }

    public static InterstitialAdapter getInstance(Context context) {

        if (instance == null) {
            instance = new InterstitialAdapter(context);
        }

        return instance;
    }

    public void init(InitConfiguration ic, String[] keys) {
        super.initSdk(ic, keys, "_instl");
    }

    public void loadInterstitialAd(Context context, String key, InterstitialListener listener) {
        putAd(key, "_instl", listener);

        InitRunnable initRunnable = new InitRunnable(context, this, key, "_instl");

        getExecutor().execute(initRunnable);
    }

    /**
     * Like failAd, this selects from getNextConfig(), so a first start and a retry draw from the
     * same config.
     */
    @Override
    protected void startAd(String key) {

        Logger.d("Rotating Ad");

        Ration ration = selectRation(getConfig(key).getNextConfig());
        getConfig(key).setRation(ration);

        ReadyTask readyTask = new ReadyTask(this, key);

        mainHandler.post(readyTask);
    }

    /**
     * Schedules FailTask after time seconds; readyAd here reports a lost network straight to the
     * listener instead.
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

    // not used for interstitials
    @Deprecated
    @Override
    protected void destroyAd(String key) {
    }

    /**
     * The key "main" looks up "main_instl"; if no adapter has been stored yet, this only logs.
     */
    public void showInterstitialAd(Context context, String key) {
        AdAdapter adapter = getAdapter(key + "_instl");

        if (adapter != null) {
            adapter.attach(context);
        } else {
            Logger.d("instl adapter is null ,show ad failed");
        }
    }

    public View getInterstitialView(String key) {
        AdAdapter adapter = getAdapter(key + "_instl");

        // Returns null while no adapter has been stored for the key.
        return adapter != null ? adapter.getView() : null;
    }

    public void reportInterstitialImpression(String key) {
        AdAdapter adapter = getAdapter(key + "_instl");

        if (adapter != null) {
            adapter.notifyShownDefault(null, key);
        } else {
            Logger.d("instl adapter is null report impression failed");
        }
    }

    public void reportInterstitialClick(String key) {
        AdAdapter adapter = getAdapter(key + "_instl");

        if (adapter != null) {
            adapter.notifyClickedDefault(null, key);
        } else {
            Logger.d("instl adapter is null report click failed");
        }
    }

    /**
     * Pauses the adapter without removing it, so a later show call still finds it.
     */
    public void closeInterstitialAd(String key) {
        AdAdapter adapter = getAdapter(key + "_instl");

        if (adapter != null) {
            adapter.pause();
        }
    }

    /**
     * A missing ration or network reports onAdFailed at once with the suffix stripped
     * ("main_instl" becomes "main") and never retries. Otherwise the newly loaded adapter replaces
     * the stored one before its request starts.
     */
    @Override
    protected void readyAd(String key) {
        try {
            Ration ration = getRation(key);
            InterstitialListener cl = (InterstitialListener) getAd(key, "_instl");

            if (ration == null) {
                Logger.i("nextRation is null!");

                if (cl != null) {
                    cl.onAdFailed(key.replace("_instl", ""));
                }

                return;
            } else 
                if (!Logger.isNetworkAvailable(appContext)) {
                    Logger.d("network is unavailable");

                    if (cl != null) {
                        cl.onAdFailed(key.replace("_instl", ""));
                    }

                    return;
                }


             Logger.i(String.format("Showing ad:\nname: %s", ration.name));

            // A null result from load ends the attempt with no listener call and no retry.
            AdAdapter adapter = AdAdapter.load(getConfigContext(key), this, ration);

            if (adapter != null) {
                DefaultAdListener adListener = new DefaultAdListener();
                adapter.setListener(adListener);

                putAdapter(key, adapter);

                adListener.requestAd(appContext, this, ration, key);
            }
        } catch (Throwable e) {
            // Exceptions go to failAd, which selects again and posts another ReadyTask.
            Logger.e("Caught an exception in adapter:", e);
            failAd(key);
        }
    }
}
