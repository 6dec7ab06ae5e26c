package com.ralvebex.tech.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvebex.tech.ads.listener.BannerAdListener;

/**
 * Banner-style feed ad of the bid SDK. The request starts with setAdListener and gets no fill, so
 * the view stays empty and there is no ad to refresh or close.
 */
public class FeedAdManager {
    public static final int STYLE_BANNER = 0;

    private final View adView;

    public FeedAdManager(Context context, String appKey, int style, boolean test) {
        adView = new FrameLayout(context);
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setRefreshInterval(int seconds) {
    }

    public void setShowCloseButton(boolean show) {
    }

    public void setAdListener(final BannerAdListener listener) {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFailed(NoFill.MESSAGE);
            }
        });
    }

    public View getAdView() {
        return adView;
    }
}
