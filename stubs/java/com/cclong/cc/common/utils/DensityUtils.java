/* Stand-in for the app's private base library (com.cclong.cc, not served): dp to pixels. */
package com.cclong.cc.common.utils;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
