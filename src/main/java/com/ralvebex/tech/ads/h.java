package com.ralvebex.tech.ads;

import android.app.Activity;
import android.content.Context;

import com.ralvebex.tech.ads.listener.InterstitialAdListener;

/**
 * Coloured interstitial of the bid SDK. The request starts with setAdListener and gets no fill, so
 * there is never an ad to show.
 */
public class h {

    public h(Context context, String appKey, String posId, int type, int bgColor, int textColor, String logo, boolean test) {
    }

    public void setAdListener(final InterstitialAdListener listener) {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFailed(NoFill.MESSAGE);
            }
        });
    }

    public boolean show(Activity activity) {
        return false;
    }
}
