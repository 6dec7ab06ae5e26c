/*
 * Reads and writes rows of the OUT_CIRCLE_PACKET_BEAN table through raw SQL on the database that
 * DatabaseManager.getDaoSession exposes, so DatabaseManager.init must have run first. Each row
 * holds an id, a day string from DateFormatter.formatDate, a latitude and a longitude. The
 * date-based methods turn a millisecond timestamp into that string and match it exactly. Every
 * method catches exceptions and prints them, reporting failure through its return value instead of
 * throwing.
 */
package com.ralvebex.qutuitui.db;

import android.content.Context;
import android.database.Cursor;

import com.ralvebex.qutuitui.beans.OutCirclePacketBean;
import com.ralvebex.qutuitui.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutCirclePacketDao {
    private static class SingletonHolder {
        public static OutCirclePacketDao instance = new OutCirclePacketDao();
    }

    public static OutCirclePacketDao getInstance() {
        return OutCirclePacketDao.SingletonHolder.instance;
    }

    /**
     * Returns up to the 10 newest rows for the day containing timeStampMillis, newest first by
     * _id; with no matching rows the list stays null rather than empty, so callers check for null.
     */
    public List<OutCirclePacketBean> queryPacketsByDate(Context context, long timeStampMillis) {
        List<OutCirclePacketBean> list = null;
        try {
            Cursor cursor = DatabaseManager.getDaoSession(context).getDatabase().rawQuery(
                    "select * from 'OUT_CIRCLE_PACKET_BEAN' where DATE = ? order by _id DESC limit 10",
                    new String[] { DateFormatter.formatDate(new Date(timeStampMillis)) });
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    list = new ArrayList<>();
                    do {
                        OutCirclePacketBean outCirclePacketBean = new OutCirclePacketBean();
                        // Columns are looked up by name, so getColumnIndexOrThrow throws if a
                        // column is renamed, and the catch below then returns whatever rows were
                        // collected up to that point.
                        outCirclePacketBean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                        outCirclePacketBean.setDate(cursor.getString(cursor.getColumnIndexOrThrow("DATE")));
                        outCirclePacketBean.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("LATITUDE")));
                        outCirclePacketBean.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("LONGITUDE")));
                        list.add(outCirclePacketBean);
                    } while(cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Counts today's rows, but the query keeps its limit of 10, so the result never exceeds 10:
     * with 15 rows for today it returns 10.
     */
    public int countTodayPackets(Context context) {
        int count = 0;
        try {
            Cursor cursor = DatabaseManager.getDaoSession(context).getDatabase().rawQuery(
                    "select * from 'OUT_CIRCLE_PACKET_BEAN' where DATE = ? order by _id DESC limit 10",
                    new String[] { DateFormatter.formatDate(new Date()) });
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Deletes rows for the day of timeStampMillis, passing the day string and the count as bound
     * arguments; returns false only when execSQL throws.
     */
    public boolean deletePacketsByDate(Context context, long timeStampMillis, int packetsCountToBeDeleted) {
        boolean opResult = true;
        try {
            DatabaseManager.getDaoSession(context).getDatabase().execSQL(
                    "delete from 'OUT_CIRCLE_PACKET_BEAN' where DATE = ? order by _id DESC limit ?",
                    new String[] { DateFormatter.formatDate(new Date(timeStampMillis)), String.valueOf(packetsCountToBeDeleted) });
        } catch (Exception e) {
            e.printStackTrace();
            opResult = false;
        }
        return opResult;
    }

    /**
     * Matches rows whose stored latitude and longitude equal the given values, bound as their
     * String.valueOf text; the parameters come longitude first, while the bindings put latitude
     * first to follow the SQL.
     */
    public boolean deletePacketsByLocation(Context context, double longitude, double latitude) {
        boolean opResult = true;
        try {
            DatabaseManager.getDaoSession(context).getDatabase().execSQL(
                    "delete from 'OUT_CIRCLE_PACKET_BEAN' where LATITUDE = ? and LONGITUDE = ?",
                    new String[] { String.valueOf(latitude), String.valueOf(longitude) });
        } catch (Exception e) {
            e.printStackTrace();
            opResult = false;
        }
        return opResult;
    }

    /**
     * Empties the whole table and returns false only when execSQL throws.
     */
    public boolean deleteAllPackets(Context context) {
        boolean opResult = true;
        try {
            DatabaseManager.getDaoSession(context).getDatabase().execSQL(
                    "delete from 'OUT_CIRCLE_PACKET_BEAN'");
        } catch (Exception e) {
            e.printStackTrace();
            opResult = false;
        }
        return opResult;
    }

    /**
     * Inserts the bean's date, latitude and longitude, leaving _id out of the column list; returns
     * true on success and false when bean is null or the insert throws.
     */
    public boolean insertPacket(Context context, OutCirclePacketBean bean) {
        boolean opResult = true;
        if (bean != null) {
            try {
                DatabaseManager.getDaoSession(context).getDatabase().execSQL(
                        "INSERT INTO 'OUT_CIRCLE_PACKET_BEAN' (DATE,LATITUDE,LONGITUDE)VALUES(?,?,?);",
                        new String[] { bean.getDate(), String.valueOf(bean.getLatitude()), String.valueOf(bean.getLongitude()) });
                return opResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
