/* Stand-in for the app's private base library (com.cclong.cc, not served): screen size in pixels. */
package com.cclong.cc.common.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
