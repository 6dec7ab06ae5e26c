/*
 * Wraps an interstitial view that is created from its class name at run time and driven only
 * through named methods. The constructor first initialises the shared SDK with the app ID and then
 * builds the view. show asks the view to display in an activity and turns whatever it returns into
 * a boolean. setAdListener installs a dynamic proxy that forwards the view's callbacks to an
 * InterstitialAdListener.
 */
package com.ralvebex.tech.ads;

import android.app.Activity;
import android.content.Context;

import com.ralvebex.tech.ads.listener.InterstitialAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class InterstitialAd extends AdSdkLoader {
    private Object interstitialView;

    private static final String INSTL_LISTENER_METHOD = "setInstlAdListener";
    private static final String SHOW_METHOD = "showInstl";

    /**
     * Uses the same constructor signature as the banner view. adHeight goes in the sixth slot, and
     * the eighth slot gets a fixed 7 rather than a caller value.
     */
    public InterstitialAd(Context context, String appID, String adId, int backgroundColor, int textColor, int adHeight, String nodeName, boolean reloadEnabled) {
        getSdkInstance().initSdk(context, appID);
        interstitialView = newInstance("com.ralvebex.tech.sub.kyview.InstlAdView", new Class[]{Context.class, String.class, String.class, int.class, int.class, int.class, String.class, int.class, boolean.class}, new Object[]{context, appID, adId, backgroundColor, textColor, adHeight, nodeName, 7, reloadEnabled});
    }

    /**
     * Gives true only when the call returns something whose string form is "true", ignoring case.
     * For example, Boolean.TRUE gives true and "yes" gives false, while a null result leaves
     * false.
     */
    public boolean show(Activity activity) {
        boolean showResult = false;
        Object object = invokeMethod(interstitialView, SHOW_METHOD, new Class[]{Activity.class}, new Object[]{activity});
        if (object != null) {
            try {
                showResult = Boolean.valueOf(String.valueOf(object));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return showResult;
    }

    /**
     * If the listener interface cannot be loaded or the proxy cannot be built, the exception is
     * printed and no listener is registered.
     */
    public void setAdListener(final InterstitialAdListener interstitialAdListener) {
        try {
            Class<?> onAdListenerClass = Class.forName("com.ralvebex.tech.sub.interfaces.OnAdListener");
            Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{onAdListenerClass}, new InterstitialListenerHandler(interstitialAdListener));
            invokeMethod(interstitialView, INSTL_LISTENER_METHOD, new Class[]{onAdListenerClass}, new Object[]{proxy});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class InterstitialListenerHandler implements InvocationHandler {
        private InterstitialAdListener interstitialAdListener;

        public InterstitialListenerHandler(InterstitialAdListener interstitialAdListener) {
            this.interstitialAdListener = interstitialAdListener;
        }

        /**
         * Dispatches on method name alone, and unmatched names do nothing. Exceptions thrown by
         * the app's listener are printed here, not passed back to the view.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if ("onReceivedAd".equals(method.getName())) {
                    interstitialAdListener.onReceivedAd();
                }
                if ("onConnectFailed".equals(method.getName())) {
                    // The message is taken from index 1 of the arguments.
                    interstitialAdListener.onConnectFailed((String) args[1]);
                }
                if ("onAdClicked".equals(method.getName())) {
                    interstitialAdListener.onAdClicked();
                }
                if ("onDisplayed".equals(method.getName())) {
                    interstitialAdListener.onDisplayed();
                }
                if ("onAdClose".equals(method.getName())) {
                    interstitialAdListener.onAdClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return proxy;
        }
    }
}
