/*
 * Exposes FeedAdManager under banner names; each call passes straight to the parent, so the view
 * stays empty after the no-fill answer.
 */
package com.ralvebex.tech.ads.banner;

import android.content.Context;
import android.view.View;

import com.ralvebex.tech.ads.FeedAdManager;

/**
 * The feed ad manager under its banner name.
 */
public class BannerAdManager extends FeedAdManager {
    public static final int DEFAULT_SIZE = STYLE_BANNER;

    /**
     * The size argument becomes the parent's style, so passing DEFAULT_SIZE builds it as
     * STYLE_BANNER.
     */
    public BannerAdManager(Context context, String appKey, int size, boolean test) {
        super(context, appKey, size, test);
    }

    public void setCloseEnabled(boolean enabled) {
        setShowCloseButton(enabled);
    }

    public View getView() {
        return getAdView();
    }
}
