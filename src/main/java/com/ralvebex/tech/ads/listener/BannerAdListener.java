package com.ralvebex.tech.ads.listener;

/**
 * Banner events that BannerAd's proxy forwards by matching method names.
 */
public interface BannerAdListener {
    void onReceivedAd();

    void onConnectFailed(String paramString);

    void onAdClicked();

    void onAdClose();

    void onDisplayed();
}
