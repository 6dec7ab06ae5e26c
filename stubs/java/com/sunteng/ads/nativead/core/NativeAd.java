/* Stand-in for the Sunteng ad SDK (not rebuilt): its native ads never load here, so only the callbacks the app invokes on one are declared. */
package com.sunteng.ads.nativead.core;

public interface NativeAd {
    void performClick();

    void recordImpression();
}
