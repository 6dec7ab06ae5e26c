/* Stand-in for the JD ad SDK (not rebuilt): its native ads never load here, so only the callbacks the app invokes on one are declared. */
package com.jd.jdadsdk;

import android.view.View;

public interface NativeAdRef {
    void onClicked(View view);
}
