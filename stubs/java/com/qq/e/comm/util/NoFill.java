/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final int CODE = 5004;
    public static final String MESSAGE = "没有广告";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    /** Runs the listener's no-fill answer on the main thread, after the load call returns. */
    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    public static AdError error() {
        return new AdError(CODE, MESSAGE);
    }
}
