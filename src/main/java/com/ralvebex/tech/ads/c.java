package com.ralvebex.tech.ads;

import android.app.Activity;

import com.ralvebex.tech.ads.listener.DataCallback;

/**
 * Native ad loader of the bid SDK. Each load gets no fill, so no ad exists to click or count.
 */
public class c implements NativeAdEventListener {
    private final DataCallback callback;

    public c(Activity activity, String appKey, String posId, DataCallback callback) {
        this.callback = callback;
    }

    public void loadAds(int count) {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                callback.onMessageReceived(NoFill.MESSAGE);
            }
        });
    }

    @Override
    public void performClick(String slotId, int x, int y) {
    }

    @Override
    public void recordImpression(String slotId) {
    }
}
