/* Stand-in for the InMobi ad SDK (not rebuilt): its native ads never load here, so only the callbacks the app invokes on one are declared. */
package com.inmobi.ads;

public interface InMobiNative {
    void reportAdClickAndOpenLandingPage();
}
