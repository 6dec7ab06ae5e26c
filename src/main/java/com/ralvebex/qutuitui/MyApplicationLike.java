/*
 * Keeps the Application the app was started with, reachable through the static getInstance, and
 * runs start-up in a fixed order: config and network first, then the database, the upgrade hook,
 * the ad SDK and last the server-time service. getInstance returns null until the constructor has
 * run, and each new instance replaces the static one.
 */
package com.ralvebex.qutuitui;

import android.app.Application;
import android.content.Intent;

import com.ralvebex.qutuitui.db.DatabaseManager;
import com.ralvebex.qutuitui.manager.AppConfigManager;
import com.ralvebex.qutuitui.service.ServerTimeService;
import com.ralvebex.qutuitui.ui.activitys.UpgradeActivity;
import com.tencent.bugly.beta.Beta;

/**
 * Holds the Application and runs the app's start-up: config and network, database, upgrade screen,
 * ad layer and the server time.
 */
public class MyApplicationLike {
    /**
     * Written by the constructor, so it points at the most recently built instance.
     */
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
        AppConfigManager.getInstance(application).init();
        DatabaseManager.getInstance().init(application);
        // The listener opens UpgradeActivity only when a strategy came back; with a null strategy
        // nothing is shown.
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            if (strategy != null) {
                // FLAG_ACTIVITY_NEW_TASK is required because the Activity is started from the
                // Application context, which has no task of its own.
                application.startActivity(new Intent(application, UpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // The ad SDK is set up on the same AppConfigManager after its init call.
        AppConfigManager.getInstance(application).initAdSdk();
        application.startService(new Intent(application, ServerTimeService.class));
    }
}
