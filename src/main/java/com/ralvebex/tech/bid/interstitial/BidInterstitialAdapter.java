/*
 * Drives one bid interstitial through load, show and reporting for a configuration suffix. init
 * records the suffix, the context and the shared configuration; handle builds an InterstitialView
 * from them and registers this adapter as its listener. When onReceivedAd fires, adReceived marks
 * a pending ad. That ad is shown at once if the adapter is paused, or later by attach, in both
 * cases only in UNSPECIFIED control mode. Click, close and failure callbacks go to the base
 * class's notify methods with the stored context.
 */
package com.ralvebex.tech.bid.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.ads.InterstitialView;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.ads.listener.InterstitialAdListener;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.HashMap;

/**
 * Registered as "998_instl", under the same class check as InterstitialAdapter. It builds its view
 * from the Context given to init, not the container's activity, and keeps the configuration in
 * initConfig.
 */
public class BidInterstitialAdapter extends AdAdapter implements InterstitialAdListener {
    /**
     * These values are what handle passes to setHtml5Mode and setDisplayMode.
     */
    public static final int DISPLAY_NONE = 0;
    public static final int DISPLAY_FULL_SCREEN = 1;
    public static final int DISPLAY_DIALOG = 2;
    public HashMap<String, Integer> metrics = null;
    public InterstitialView interstitialView = null;
    private Context context = null;
    private InitConfiguration initConfig;
    private String adSuffix;
    /**
     * True from a load until the first attach or paused delivery that consumes it; getView also
     * reads it.
     */
    private boolean adReceived = false;
    private static int getTypeCode() {
        return 998;
    }

    public static void register(AdapterRegistry registry) {
        try {
            // register only when the bid interstitial class is on the classpath
            if(Class.forName("com.ralvebex.tech.sub.adbid.AdInstlBIDView")!=null){
                registry.registerAdapter(getTypeCode()+"_instl", BidInterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void init(Context context, BaseAdManager containerRef, Ration config) {
        super.init(context, containerRef, config);
        adSuffix = config.suffixKey;
        this.context = context;
        // Most checks below read initConfig. html5Switcher is still read through getConfiguration()
        // each time.
        initConfig = BaseAdManager.getConfiguration();
    }

    @Override
    public void handle() {
        Logger.d("Into AdBid");
        BaseAdManager baseAdManager = containerRef.get();
        // If the manager reference has been cleared, no view is built and interstitialView stays
        // null. Later calls that reach it without a null check then throw and are caught.
        if(baseAdManager != null) {
            // The last argument is true only when instlSwitcher is CANCLOSED.
            interstitialView = new InterstitialView(context, config.parentKey, initConfig.instlSwitcher == InitConfiguration.InstlSwitcher.CANCLOSED);
            if(BaseAdManager.getConfiguration().html5Switcher != InitConfiguration.Html5Switcher.NONSUPPORT){
                interstitialView.setHtml5Mode(DISPLAY_FULL_SCREEN);
            }else{
                interstitialView.setHtml5Mode(DISPLAY_NONE);
            }
            // Any display type other than DIALOG_MODE gives full screen.
            if(initConfig.instlDisplayType==InitConfiguration.InstlDisplayType.DIALOG_MODE){
                interstitialView.setDisplayMode(DISPLAY_DIALOG);
            }else{
                interstitialView.setDisplayMode(DISPLAY_FULL_SCREEN);
            }
            interstitialView.setAdListener(this);
        }
    }
    @Override
    public void pause() {}
    @Override
    public void onReceivedAd() {
        Logger.d("onReceivedAd");
        try {
            adReceived = true;
            super.notifyLoaded(context, adSuffix, config);
            // paused comes from AdAdapter. When it is set, the ad is consumed here instead of
            // waiting for attach, and showAd gets a null context, which casts to a null Activity.
            if (paused) {
                adReceived = false;
                paused = false;
                if (initConfig.instlControlMode == InitConfiguration.InstlControlMode.UNSPECIFIED) {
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
        Logger.d("onConnectFailed:"+code);
        try{
            super.notifyFailed(context, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onAdClicked() {
        Logger.d("onAdClicked");
        try {
            super.notifyClicked(context, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose() {
        Logger.d("onAdClose");
        try {
            super.notifyClosed(context,adSuffix,config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        // super.attach runs first; then a pending ad is shown with the attached context.
        // adReceived is cleared so that a second attach does not show the same ad again.
        if(adReceived) {
            adReceived=false;
            if (initConfig.instlControlMode == InitConfiguration.InstlControlMode.UNSPECIFIED) {
                showAd(context);
            }else {
                Logger.d("You've setted USERCONTROL Mode,please care about onRecieved interfaces's result or handle getContentView() method");
            }
        }
    }
    @Override
    public View getView() {
        try {
            // Returns the content view once an ad has arrived, or at any time in USERCONTROL mode
            // so the host can place it itself.
            if (adReceived || initConfig.instlControlMode == InitConfiguration.InstlControlMode.USERCONTROL) {
                return interstitialView.getContentView();
            } else {
                return null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void notifyClickedDefault(Context context, String suffix) {
        // Reports the click to the view only, and only after handle has built it.
        try{
            if (interstitialView != null) {
                interstitialView.reportClick();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void notifyShownDefault(Context context, String suffix) {
        try{
            Logger.d("reportImpressionAd");
            super.notifyShownDefault(context, suffix);
            if (interstitialView != null) {
                interstitialView.reportImpression();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifyShown is sent only when show returns true, and it uses the context from init rather
     * than the one passed in.
     */
    private void showAd(Context context) {
        try {
            if(interstitialView.show((Activity) context)){
                super.notifyShown(this.context, adSuffix, config);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
