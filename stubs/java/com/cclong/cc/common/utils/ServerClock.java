/* Stand-in for the app's private base library (com.cclong.cc, not served): the server's time, from the local clock
   and the stored offset (local minus server). */
package com.cclong.cc.common.utils;

import android.content.Context;

public class ServerClock {
    private static final String PREFS = "cc_server_clock";
    private static final String KEY = "offset";
    private static Long offset;

    public static void updateOffset(Context context, long localMinusServer) {
        offset = localMinusServer;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY, localMinusServer).apply();
    }

    public static long getServerTime(Context context) {
        if (offset == null) offset = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY, 0L);
        return System.currentTimeMillis() - offset;
    }
}
