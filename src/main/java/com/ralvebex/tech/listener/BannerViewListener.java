/*
 * Banner callbacks keyed by ad key; onBannerShown also receives the container ViewGroup and the
 * width and height given for the banner.
 */
package com.ralvebex.tech.listener;

import android.view.ViewGroup;

public interface BannerViewListener {

    public void onBannerLoaded(String key);

    public void onBannerShown(String key, ViewGroup vg, int width, int height);

    public void onBannerClicked(String key);

    public void onBannerImpression(String key);

    public void onBannerClosed(String key);

    public void onBannerFailed(String key);
}
