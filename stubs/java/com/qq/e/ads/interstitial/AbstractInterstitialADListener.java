/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);
}
