/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.NoFill;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NoFill.error());
                }
            }
        });
    }

    /** Nothing was received, so there is nothing to show. */
    public void show() {
    }
}
