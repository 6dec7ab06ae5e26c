package com.ralvebex.tech.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The bid network's answer here: every request comes back, on the main thread, with no ad.
 */
class NoFill {
    static final String MESSAGE = "no fill";

    static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
