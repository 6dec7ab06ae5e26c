/*
 * Wraps a banner view that is created from its class name at run time. The constructor initialises
 * the shared SDK instance with the app ID before it builds the view. setAdListener later gives
 * that view a dynamic proxy, which forwards the view's callbacks to a BannerAdListener.
 */
package com.ralvebex.tech.ads;

import android.content.Context;
import android.view.View;

import com.ralvebex.tech.ads.listener.BannerAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BannerAd extends AdSdkLoader {
    /**
     * Held as Object because its class is known only by name; getAdView returns null while it is
     * unset.
     */
    private Object bannerView;

    private static final String BANNER_LISTENER_METHOD = "setBannerAdListener";

    /**
     * The nine types in the Class array must match the view constructor's parameters in order, and
     * the values are passed through in that same order.
     */
    public BannerAd(Context context, String appID, String adId, int backgroundColor, int textColor, int adWidth, String nodeName, int loadInterval, boolean reloadEnabled) {
        getSdkInstance().initSdk(context, appID);
        bannerView = newInstance("com.ralvebex.tech.sub.kyview.BannerAdView", new Class[]{Context.class, String.class, String.class, int.class, int.class, int.class, String.class, int.class, boolean.class}, new Object[]{context, appID, adId, backgroundColor, textColor, adWidth, nodeName, loadInterval, reloadEnabled});
    }

    public View getAdView() {
        if (bannerView != null) {
            try {
                return (View) bannerView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The proxy implements a listener interface that is loaded by name. If that class cannot be
     * found or the call fails, the exception is printed and no listener is set.
     */
    public void setAdListener(final BannerAdListener bannerAdListener) {
        try {
            Class<?> onAdListenerClass = Class.forName("com.ralvebex.tech.sub.interfaces.OnAdListener");
            Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{onAdListenerClass}, new BannerListenerHandler(bannerAdListener));
            invokeMethod(bannerView, BANNER_LISTENER_METHOD, new Class[]{onAdListenerClass}, new Object[]{proxy});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class BannerListenerHandler implements InvocationHandler {
        private BannerAdListener bannerAdListener;

        public BannerListenerHandler(BannerAdListener bannerAdListener) {
            this.bannerAdListener = bannerAdListener;
        }

        /**
         * Matches callbacks by method name alone, so any method with one of these names reaches
         * the same listener method. Names not listed are ignored, and exceptions from the listener
         * are printed rather than passed back to the view.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if ("onReceivedAd".equals(method.getName())) {
                    bannerAdListener.onReceivedAd();
                }
                if ("onConnectFailed".equals(method.getName())) {
                    // The failure message is read from the second argument, not the first.
                    bannerAdListener.onConnectFailed((String) args[1]);
                }
                if ("onAdClicked".equals(method.getName())) {
                    bannerAdListener.onAdClicked();
                }
                if ("onDisplayed".equals(method.getName())) {
                    bannerAdListener.onDisplayed();
                }
                if ("onAdClose".equals(method.getName())) {
                    bannerAdListener.onAdClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return proxy;
        }
    }
}
