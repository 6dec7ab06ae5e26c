package com.ralvebex.tech.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralvebex.tech.ads.listener.InterstitialAdListener;

/**
 * Interstitial of the bid SDK. The request starts with setAdListener and gets no fill, so there is
 * no content to show, click or count.
 */
public class InterstitialView {

    public InterstitialView(Context context, String appKey, boolean closeable) {
    }

    public void setHtml5Mode(int mode) {
    }

    public void setDisplayMode(int mode) {
    }

    public void setAdListener(final InterstitialAdListener listener) {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFailed(NoFill.MESSAGE);
            }
        });
    }

    public View getContentView() {
        return null;
    }

    public void reportClick() {
    }

    public void reportImpression() {
    }

    public boolean show(Activity activity) {
        return false;
    }
}
