/* Stand-in for the app's private base library (com.cclong.cc, not served): logging to android.util.Log. */
package com.cclong.cc.common.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";
    private static boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (debug) Log.d(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
