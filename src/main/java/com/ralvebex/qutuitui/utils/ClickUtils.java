package com.ralvebex.qutuitui.utils;

import android.view.View;

/**
 * Ignores repeated clicks: the view is disabled for the given time, then enabled again.
 */
public class ClickUtils {

    public static void preventRepeatClick(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}
