/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    void onClicked(View view);

    void onExposured(View view);
}
