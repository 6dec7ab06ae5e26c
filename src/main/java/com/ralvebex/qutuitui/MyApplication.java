package com.ralvebex.qutuitui;

import android.app.Application;

/**
 * The manifest's Application: it hands the start-up to {@link MyApplicationLike}.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new MyApplicationLike(this).onCreate();
    }
}
