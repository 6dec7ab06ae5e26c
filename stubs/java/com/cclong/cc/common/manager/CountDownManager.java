/* Stand-in for the app's private base library (com.cclong.cc, not served): a pausable second-by-second countdown. */
package com.cclong.cc.common.manager;

import android.os.CountDownTimer;

public class CountDownManager {
    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private long remaining;
    private CountDownListener listener;
    private CountDownTimer timer;

    public static CountDownManager create() {
        return new CountDownManager();
    }

    public CountDownManager setDuration(long millis) {
        remaining = millis;
        return this;
    }

    public CountDownManager setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts, or goes on after stop(), with the time that is left. */
    public void start() {
        if (timer != null || remaining <= 0) return;
        timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remaining = 0;
                timer = null;
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    /** Pauses; start() goes on. */
    public void stop() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public void cancel() {
        stop();
        remaining = 0;
    }

    public boolean isCounting() {
        return timer != null;
    }
}
