/*
 * Lifecycle callbacks keyed by ad key; the Boolean that onAdResult receives may be null.
 */
package com.ralvebex.tech.listener;

public interface AdEventListener {

    public void onAdResult(String key, Boolean result);

    public void onAdReady(String key);

    public void onAdFailed(String key);

    public void onAdHidden(String key);

    public void onAdLoaded(String key);

    public void onAdPlayStarted(String key);
}
