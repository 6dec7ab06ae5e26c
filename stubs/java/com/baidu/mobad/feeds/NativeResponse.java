/* Stand-in for the Baidu mobile ad SDK (not rebuilt): its native ads never load here, so only the callbacks the app invokes on one are declared. */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    void handleClick(View view);

    void recordImpression(View view);
}
