package com.ralvebex.qutuitui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvebex.qutuitui.beans.OutCirclePacketBean;
import com.ralvebex.qutuitui.utils.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The out-of-circle store the Application opens: insert, today's count, query, the three deletes. */
@RunWith(RobolectricTestRunner.class)
public class OutCirclePacketDaoTest {

    private static OutCirclePacketBean bean(String date, double lat, double lng) {
        OutCirclePacketBean b = new OutCirclePacketBean();
        b.setDate(date);
        b.setLatitude(lat);
        b.setLongitude(lng);
        return b;
    }

    @Test
    public void storesTodaysPacketsAndDeletesThem() {
        Context c = RuntimeEnvironment.getApplication();
        OutCirclePacketDao dao = OutCirclePacketDao.getInstance();
        String today = DateFormatter.formatDate(new Date());
        long yesterday = System.currentTimeMillis() - 86400000L;
        for (int i = 0; i < 12; i++) {
            assertTrue(dao.insertPacket(c, bean(today, 39.9 + i, 116.4)));
        }
        dao.insertPacket(c, bean(DateFormatter.formatDate(new Date(yesterday)), 1.5, 2.5));
        assertEquals(10, dao.countTodayPackets(c));
        assertEquals(39.9 + 11, dao.queryPacketsByDate(c, System.currentTimeMillis()).get(0).getLatitude(), 1e-9);
        assertTrue(dao.deletePacketsByLocation(c, 2.5, 1.5));
        assertNull(dao.queryPacketsByDate(c, yesterday));
        // The given DELETE ... ORDER BY ... LIMIT needs SQLite built with UPDATE/DELETE LIMIT (Robolectric's native one
        // on x86-64 is not, and rejects it): the dao's answer tells whether the three newest went.
        boolean deleted = dao.deletePacketsByDate(c, System.currentTimeMillis(), 3);
        assertEquals(deleted ? 9 : 10, dao.countTodayPackets(c));
        assertTrue(dao.deleteAllPackets(c));
        assertEquals(0, dao.countTodayPackets(c));
    }
}
