/* Stand-in for the Adsmar (adusing) ad SDK (not rebuilt): its native ads never load here, so only the callbacks the app invokes on one are declared. */
package com.adusing.adsmar;

import android.view.View;

public interface NativeAdData {
    void onAdClick(View view);

    void onAdShow(View view);
}
