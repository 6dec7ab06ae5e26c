/* Stand-in for the app's private base library (com.cclong.cc, not served): common set-up of a page window. */
package com.cclong.cc.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityUtils {
    /** Pages are portrait only. */
    public static void init(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
