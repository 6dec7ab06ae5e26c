package com.ralvebex.tech.ads.listener;

/**
 * Interstitial events forwarded by InterstitialAd's proxy; onConnectFailed receives the underlying
 * callback's second argument.
 */
public abstract interface InterstitialAdListener {
    public abstract void onReceivedAd();

    public abstract void onConnectFailed(String paramString);

    public abstract void onAdClicked();

    public abstract void onDisplayed();

    public abstract void onAdClose();
}
