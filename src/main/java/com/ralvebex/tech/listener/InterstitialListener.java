/*
 * Callbacks registered through loadInterstitialAd; InterstitialAdapter reports onAdFailed with the
 * "_instl" suffix removed from the key.
 */
package com.ralvebex.tech.listener;

public interface InterstitialListener {

    public void onAdLoaded(String key);

    public void onAdClicked(String key);

    public void onAdImpression(String key);

    public void onAdDismissed(String key);

    public void onAdFailed(String key);
}
