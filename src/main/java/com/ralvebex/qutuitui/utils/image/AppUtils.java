package com.ralvebex.qutuitui.utils.image;

import android.content.Context;

/**
 * Start-up of the image pipeline. The drawee views here fetch their images themselves and
 * ImageLoader keeps its own threads, so there is nothing to prepare.
 */
public class AppUtils {

    public static void init(Context context) {
    }
}
