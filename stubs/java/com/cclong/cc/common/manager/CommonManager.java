/* Stand-in for the app's private base library (com.cclong.cc, not served): starts the library's shared state. */
package com.cclong.cc.common.manager;

import android.content.Context;

import com.cclong.cc.common.utils.ServerClock;

public class CommonManager {
    private static CommonManager instance;
    private final Context context;

    private CommonManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommonManager getInstance(Context context) {
        if (instance == null) instance = new CommonManager(context);
        return instance;
    }

    /** Loads the stored server clock offset. */
    public void init() {
        ServerClock.getServerTime(context);
    }
}
