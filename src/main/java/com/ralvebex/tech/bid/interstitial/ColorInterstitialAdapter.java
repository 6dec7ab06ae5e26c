/*
 * Drives an h instance, built with colors from the container's per-suffix AdConfigInfo, through
 * load and show. init keeps the suffix and the Activity the container holds for it; handle builds
 * the instance and registers this adapter as its listener. A received ad is held in adReceived
 * until attach shows it, or is shown at once when the adapter is paused, and only in UNSPECIFIED
 * control mode. The load, failure, click and close callbacks report to the base class with the
 * stored activity.
 */
package com.ralvebex.tech.bid.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.ads.h;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.ads.listener.InterstitialAdListener;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.AdConfigInfo;
import com.ralvebex.tech.util.obj.Ration;

import java.util.HashMap;

public class ColorInterstitialAdapter extends AdAdapter implements InterstitialAdListener {
    public static final int DISPLAY_NONE = 0;
    public static final int DISPLAY_FULL_SCREEN = 1;
    public static final int DISPLAY_DIALOG = 2;
    public HashMap<String, Integer> metrics = null;
    public h colorInterstitialView = null;
    private Activity activity = null;
    /**
     * Set by onReceivedAd and cleared when attach or a paused delivery uses the ad.
     */
    private boolean adReceived = false;
    private String adSuffix;
    private static int getTypeCode() {
        // The registry key is this code plus "_instl", giving "995_instl".
        return 995;
    }

    public static void register(AdapterRegistry registry) {
        try {
            // register only when the interstitial class is on the classpath
            if(Class.forName("com.ralvebex.tech.ads.h")!=null){
                registry.registerAdapter(getTypeCode()+"_instl", ColorInterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void init(Context context, BaseAdManager containerRef, Ration config) {
        super.init(context, containerRef, config);
        adSuffix = config.suffixKey;
        // The container's context for this suffix must be an Activity; otherwise the cast throws
        // out of init, which has no catch.
        activity = (Activity) containerRef.getConfigContext(adSuffix);
    }

    @Override
    public void handle() {
        // getConfigInfo must return non-null for this suffix, or handle throws.
        AdConfigInfo rgbInfo=containerRef.get().getConfigInfo(adSuffix);
        // Color.rgb packs the three 0–255 components behind an opaque alpha, so (255, 0, 0) gives
        // 0xFFFF0000.
        int bgColor = Color.rgb(rgbInfo.backgroundRed,rgbInfo.backgroundGreen,rgbInfo.backgroundBlue);
        int textColor = Color.rgb(rgbInfo.textRed,rgbInfo.textGreen,rgbInfo.textBlue);
        // The last argument is true only when the shared run mode is TEST.
        colorInterstitialView = new h(activity, config.parentKey, config.key2,config.type,bgColor,textColor,config.logo, BaseAdManager.getConfiguration().runMode== InitConfiguration.RunMode.TEST);
        colorInterstitialView.setAdListener(this);
    }
    @Override
    public void pause() {}
    @Override
    public void onReceivedAd() {
        try{
            Logger.d("onReceivedAd");
            adReceived = true;
            super.notifyLoaded(activity, adSuffix, config);
            // When paused, the ad is consumed here instead of in attach, and show receives a null
            // context.
            if (paused) {
                adReceived = false;
                paused = false;
                if (BaseAdManager.getConfiguration().instlControlMode== InitConfiguration.InstlControlMode.UNSPECIFIED) {
                    showAd(null);
                }else {
                    Logger.d("You've setted USERCONTROL Mode,please care about onRecieved interfaces's result or handle getContentView() method");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectFailed(String code) {
        try{
            Logger.d("onConnectFailed:"+code);
            super.notifyFailed(activity, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onAdClicked() {
        try{
            Logger.d("onAdClicked");
            super.notifyClicked(activity, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose() {
        try{
            Logger.d("onAdClose");
            super.notifyClosed(activity, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Context context) {
        try {
            // A pending ad is shown before super.attach runs. The flag is cleared first so the ad
            // is shown once per load.
            if (adReceived) {
                adReceived = false;
                if (BaseAdManager.getConfiguration().instlControlMode == InitConfiguration.InstlControlMode.UNSPECIFIED) {
                    showAd(context);
                }else {
                    Logger.d("You've setted USERCONTROL Mode,please care about onRecieved interfaces's result or handle getContentView() method");
                }
            }
            super.attach(context);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifyShown fires only when show returns true, and it uses the activity from init.
     */
    public void showAd(Context context) {
        try{
            if(colorInterstitialView.show((Activity)context)){
                super.notifyShown(activity, adSuffix, config);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
