/*
 * Callbacks registered through loadBannerAd; BannerAdapter reports onAdFailed with the "_banner"
 * suffix removed from the key.
 */
package com.ralvebex.tech.listener;

public interface BannerListener {

    public void onAdLoaded(String key);

    public void onAdClicked(String key);

    public void onAdImpression(String key);

    public void onAdFailed(String key);

    public void onAdClosed(String key);
}
