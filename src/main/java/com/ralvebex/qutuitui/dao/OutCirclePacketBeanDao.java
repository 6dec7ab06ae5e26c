/*
 * Maps OutCirclePacketBean to the OUT_CIRCLE_PACKET_BEAN table with columns id, latitude,
 * longitude and date, at positions 0 to 3. greenDAO calls bindValues to write an entity,
 * readEntity and readKey to build one from a cursor, and updateKeyAfterInsert to store the new row
 * id. Every one of these relies on that fixed column order, so adding or moving a column means
 * changing createTable, Properties, both bindValues methods and both readEntity methods together.
 */
package com.ralvebex.qutuitui.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvebex.qutuitui.beans.OutCirclePacketBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OUT_CIRCLE_PACKET_BEAN".
*/
public class OutCirclePacketBeanDao extends AbstractDao<OutCirclePacketBean, Long> {

    public static final String TABLENAME = "OUT_CIRCLE_PACKET_BEAN";

    /**
     * Properties of entity OutCirclePacketBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used by the readers; the bind index is the ordinal
         * plus one.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
    }


    public OutCirclePacketBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OutCirclePacketBeanDao(DaoConfig config, CirclePacketDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id is an auto-increment primary key, latitude and longitude must be present, and
        // date may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OUT_CIRCLE_PACKET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"DATE\" TEXT);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUT_CIRCLE_PACKET_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OutCirclePacketBean entity) {
        stmt.clearBindings();
        // Statement parameters are 1-based, so column 0 binds at index 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String date = entity.getDate();
        // A null date leaves parameter 4 unbound after clearBindings, and SQLite stores an unbound
        // parameter as NULL.
        if (date != null) {
            stmt.bindString(4, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OutCirclePacketBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OutCirclePacketBean readEntity(Cursor cursor, int offset) {
        OutCirclePacketBean entity = new OutCirclePacketBean( //
            cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutCirclePacketBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OutCirclePacketBean entity, long rowId) {
        // Writes the row id produced by the insert back into the entity, so later updates and
        // deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutCirclePacketBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OutCirclePacketBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
