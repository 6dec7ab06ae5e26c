/*
 * Sets up a greenDAO database with a single table of OutCirclePacketBean rows at schema version 1.
 * openSession opens a writable database through the upgrade helper. The helper creates the table
 * on first open and, when the version differs, drops and recreates it. The result is wrapped in a
 * master, and a session is returned from it. Each session is built from the master's registered
 * DAO config map.
 */
package com.ralvebex.qutuitui.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class CirclePacketDaoMaster extends AbstractDaoMaster {
    /**
     * Changing this makes CirclePacketUpgradeHelper run onUpgrade on existing databases, which
     * deletes every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSessionWithScope(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        OutCirclePacketBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        OutCirclePacketBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class CirclePacketOpenHelper extends DatabaseOpenHelper {
        public CirclePacketOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CirclePacketOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a fresh database file, so the table
            // cannot exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class CirclePacketUpgradeHelper extends CirclePacketOpenHelper {
        public CirclePacketUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        public CirclePacketUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop succeeds even if the table is missing. onCreate then
            // recreates it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static CirclePacketDaoSession openSession(Context context, String name) {
        // Each call builds a new helper and a new master on the named database.
        Database db = new CirclePacketUpgradeHelper(context, name).getWritableDb();
        CirclePacketDaoMaster daoMaster = new CirclePacketDaoMaster(db);
        return daoMaster.createSession();
    }
    
    public CirclePacketDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public CirclePacketDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration creates the DaoConfig entry that each CirclePacketDaoSession later clones.
        registerDaoClass(OutCirclePacketBeanDao.class);
    }
    
    public CirclePacketDaoSession createSession() {
        // The default scope is Session: within one session, loading the same key returns the same
        // cached entity object.
        return new CirclePacketDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public CirclePacketDaoSession createSessionWithScope(IdentityScopeType scope) {
        return new CirclePacketDaoSession(db, scope, daoConfigMap);
    }

}
