/*
 * Owns the app's SQLite access: init builds the upgrade helper for the test.db file, opens the
 * writable database, wraps it in a CirclePacketDaoMaster and creates a CirclePacketDaoSession from
 * it. All of this state is static and shared by every caller, including OutCirclePacketDao, which
 * reaches the database through getDaoSession. init has to run before the first database call,
 * because the helper is only set there and getReadableDb and getWritableDb use it directly.
 */
package com.ralvebex.qutuitui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvebex.qutuitui.dao.CirclePacketDaoMaster;
import com.ralvebex.qutuitui.dao.CirclePacketDaoSession;

public class DatabaseManager {
    /**
     * The holder class is loaded on the first call and the JVM initializes it once, so every call
     * returns the same instance.
     */
    public static DatabaseManager getInstance() { return  DatabaseManager.SingletonHolder.instance;}
    private static final String databaseName = "test.db";
    private static CirclePacketDaoMaster daoSession;
    private static CirclePacketDaoMaster.CirclePacketUpgradeHelper helper;
    private static CirclePacketDaoSession packetDao;

    private static class SingletonHolder {
        public static DatabaseManager instance = new DatabaseManager();
    }

    public void init(Context context) {
        helper = new CirclePacketDaoMaster.CirclePacketUpgradeHelper(context, databaseName);
        // Runs after the helper is built, because getDaoSession opens the writable database
        // through it.
        getDaoSession(context);
        getPacketDao(context);
    }

    public static SQLiteDatabase getReadableDb(Context context) {
        return helper.getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDb(Context context) {
        return helper.getWritableDatabase();
    }

    public static CirclePacketDaoMaster getDaoSession(Context context) {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                // Checked again inside the lock, so two threads that both saw null create only one
                // master.
                if (daoSession == null) {
                    daoSession = new CirclePacketDaoMaster(getWritableDb(context));
                }
            }
        }
        return daoSession;
    }

    public static CirclePacketDaoSession getPacketDao(Context context) {
        if (packetDao == null) {
            synchronized (DatabaseManager.class) {
                packetDao = getDaoSession(context).createSession();
            }
        }
        return packetDao;
    }
}
