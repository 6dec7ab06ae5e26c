/*
 * Forwards show and dismiss calls to BaseActivity's own loading methods. Any other Activity, or
 * null, is ignored because instanceof is false for it.
 */
package com.ralvebex.qutuitui.utils;

import android.app.Activity;

import com.cclong.cc.common.base.BaseActivity;

/**
 * Shows or closes the loading indicator of a BaseActivity screen.
 */
public class LoadingUtils {

    public static void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public static void dismiss(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }
}
