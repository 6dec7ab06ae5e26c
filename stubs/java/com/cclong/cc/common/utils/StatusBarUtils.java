/* Stand-in for the app's private base library (com.cclong.cc, not served): a see-through status bar over the page. */
package com.cclong.cc.common.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
