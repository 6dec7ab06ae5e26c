package com.ralvebex.qutuitui;

import android.app.Application;


/**
 * Holds the Application and runs the app's start-up.
 */
public class MyApplicationLike {
    private static MyApplicationLike instance;
    private final Application application;

    public MyApplicationLike(Application application) {
        this.application = application;
        instance = this;
    }

    public static MyApplicationLike getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void onCreate() {
        //TODO
    }
}
