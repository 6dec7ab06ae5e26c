/*
 * Colours the status bar; without the flag the window does not draw the bar background itself and
 * the colour does not show.
 */
package com.ralvebex.qutuitui.utils;

import android.app.Activity;
import android.view.WindowManager;

public class SystemBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
