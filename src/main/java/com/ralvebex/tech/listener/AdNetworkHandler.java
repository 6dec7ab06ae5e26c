/*
 * Sets out the calls a manager makes into per-network ad logic. Every method receives the context,
 * the calling BaseAdManager, the chosen Ration and the key, so one handler can serve several
 * managers and keys. BannerAdapter and InterstitialAdapter call requestAd on a DefaultAdListener
 * after setting it on the loaded AdAdapter. The notify methods relay lifecycle events, setAdResult
 * passes a Boolean outcome, and handleAdList passes a native ad list.
 */
package com.ralvebex.tech.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.ralvebex.tech.util.obj.Ration;

import java.util.List;

public interface AdNetworkHandler {

    public void requestAd(Context context, BaseAdManager adManager, Ration ration, String key);

    public void requestAdDelayed(Context context, BaseAdManager adManager, Ration ration, String key, int time);

    /**
     * Also receives the container ViewGroup and the width and height for the banner.
     */
    public void showBannerAd(Context context, BaseAdManager adManager, Ration ration, String key, ViewGroup vg, int width, int height);

    public void setAdResult(Context context, BaseAdManager adManager, Ration ration, String key, Boolean result);

    public void handleAdList(Context context, BaseAdManager adManager, Ration ration, String key, List<NativeAdHolder> list);

    public void notifyAdLoaded(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdFailed(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdReady(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdShown(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdClicked(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdClosed(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdFinished(Context context, BaseAdManager adManager, Ration ration, String key);

    public void notifyAdPlayStarted(Context context, BaseAdManager adManager, Ration ration, String key);
}
