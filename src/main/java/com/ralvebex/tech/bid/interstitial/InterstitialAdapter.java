/*
 * Drives an InterstitialView for one configuration suffix under type code 997, reading the shared
 * configuration through BaseAdManager.getConfiguration() at each check. init keeps the suffix and
 * the container's Activity for it. handle builds the view, sets its HTML5 and display modes and
 * registers this adapter as its listener. A received ad is marked in adReceived and shown either
 * by attach or at once when paused, only in UNSPECIFIED control mode. The default click and
 * impression methods both notify the base class and report to the view.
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

public class InterstitialAdapter extends AdAdapter implements InterstitialAdListener {
    /**
     * These values are what handle passes to setHtml5Mode and setDisplayMode.
     */
    public static final int DISPLAY_NONE = 0;
    public static final int DISPLAY_FULL_SCREEN = 1;
    public static final int DISPLAY_DIALOG = 2;
    public InterstitialView interstitialView = null;
    private Activity activity = null;
    private String adSuffix;
    /**
     * True from a load until attach or a paused delivery consumes it; getView also reads it.
     */
    private boolean adReceived = false;
    private static int getTypeCode() {
        return 997;
    }

    public static void register(AdapterRegistry registry) {
        try {
            // register only when the bid interstitial class is on the classpath
            if(Class.forName("com.ralvebex.tech.sub.adbid.AdInstlBIDView")!=null){
                registry.registerAdapter(getTypeCode()+"_instl", InterstitialAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void init(Context context, BaseAdManager containerRef, Ration config) {
        super.init(context, containerRef, config);
        adSuffix = config.suffixKey;
        // The container's context must be an Activity; any other type makes init throw, since init
        // has no catch.
        activity = (Activity) containerRef.getConfigContext(adSuffix);
    }

    @Override
    public void handle() {
        Logger.d("Into AdFill");
        // The last argument is true only when instlSwitcher is CANCLOSED.
        interstitialView = new InterstitialView(activity, config.parentKey, BaseAdManager.getConfiguration().instlSwitcher == InitConfiguration.InstlSwitcher.CANCLOSED);
        // Any html5Switcher value except NONSUPPORT selects full-screen HTML5 mode.
        if(BaseAdManager.getConfiguration().html5Switcher != InitConfiguration.Html5Switcher.NONSUPPORT){
            interstitialView.setHtml5Mode(DISPLAY_FULL_SCREEN);
        }else{
            interstitialView.setHtml5Mode(DISPLAY_NONE);
        }
        // Any display type other than DIALOG_MODE gives full screen.
        if(BaseAdManager.getConfiguration().instlDisplayType==InitConfiguration.InstlDisplayType.DIALOG_MODE){
            interstitialView.setDisplayMode(DISPLAY_DIALOG);
        }else{
            interstitialView.setDisplayMode(DISPLAY_FULL_SCREEN);
        }
        interstitialView.setAdListener(this);
    }
    @Override
    public void pause() {}
    @Override
    public void onReceivedAd() {
        try{
            Logger.d("onReceivedAd");
            adReceived = true;
            super.notifyLoaded(activity, adSuffix, config);
            // paused comes from AdAdapter. When it is set, the ad is shown here rather than on
            // attach, with a null Activity, and both flags are cleared so attach will not show it
            // a second time.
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
        try {
            Logger.d("onAdClicked");
            super.notifyClicked(activity, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClose() {
        Logger.d("onAdClose");
        try {
            super.notifyClosed(activity,adSuffix,config);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void attach(Context context) {
        try {
            if(adReceived) {
                adReceived=false;
                if (BaseAdManager.getConfiguration().instlControlMode == InitConfiguration.InstlControlMode.UNSPECIFIED) {
                    // The context is cast to Activity inside the try, so a non-Activity context is
                    // caught there and super.attach below is skipped.
                    showAd((Activity) context);
                }else {
                    Logger.d("You've setted USERCONTROL Mode,please care about onRecieved interfaces's result or handle getContentView() method");
                }
            }
            super.attach(context);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        try {
            // In UNSPECIFIED mode the content view is returned even before an ad arrives. Before
            // handle, interstitialView is null and the caught exception yields null.
            if (adReceived || BaseAdManager.getConfiguration().instlControlMode== InitConfiguration.InstlControlMode.UNSPECIFIED) {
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
        try{
            // The base notifyClicked gets the stored activity but the suffix passed in, not
            // adSuffix.
            super.notifyClicked(activity, suffix, config);
            // The null check covers calls made before handle.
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
            // The shown notice uses the stored activity and the given suffix; after that, the view
            // reports its impression if handle has built it.
            super.notifyShown(activity, suffix, config);
            if (interstitialView != null) {
                interstitialView.reportImpression();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifyShown fires only when show returns true, and it uses the activity from init rather
     * than the argument.
     */
    public void showAd(Activity activity) {
        try {
            if(interstitialView.show(activity)){
                super.notifyShown(this.activity, adSuffix, config);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
