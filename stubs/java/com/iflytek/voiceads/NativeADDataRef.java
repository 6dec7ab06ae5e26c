/* Stand-in for the iFlytek voice-ads SDK (not rebuilt): its native ads never load here, so only the callbacks the app invokes on one are declared. */
package com.iflytek.voiceads;

import android.view.View;

public interface NativeADDataRef {
    void onClicked(View view);

    void onExposured(View view);
}
