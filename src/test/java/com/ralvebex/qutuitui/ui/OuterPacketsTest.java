package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.ralvebex.qutuitui.beans.OutCirclePacketBean;
import com.ralvebex.qutuitui.config.AppConstants;
import com.ralvebex.qutuitui.db.OutCirclePacketDao;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The packets outside the circle: kept for the day in the out-of-circle store and shown from it; an opened one leaves it. */
@RunWith(RobolectricTestRunner.class)
public class OuterPacketsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Touches the map dx,dy pixels from its centre; true when a packet's dialog shows. */
    private static boolean tap(AppHost host, float dx, float dy) {
        View map = host.find("map_view");
        host.tap("map_view", map.getWidth() / 2f + dx, map.getHeight() / 2f + dy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void outerPacketsStayForTheDayAndAnOpenedOneLeavesTheStore() throws Exception {
        // At 39.92,116.41 the seeded packets lie outside the circle: the bookshop's 4.7 km north-east (116,-145 px
        // at the map's zoom), the opening one 1.5 km south-west (-10,15 px).
        AppHost host = MapHomeTest.signedIn("outer-one", 39.92, 116.41);
        OutCirclePacketDao store = OutCirclePacketDao.getInstance();
        assertTrue(MapHomeTest.await(host, () -> store.countTodayPackets(host.app()) == AppConstants.maxRecords));
        assertTrue(MapHomeTest.await(host, () -> tap(host, 116, -145)));
        assertEquals("趣味书店", HBDetailTest.text(host, "fromUser"));
        host.click("open");
        assertTrue(host.top() instanceof HBDetailActivity);
        for (OutCirclePacketBean row : store.queryPacketsByDate(host.app(), System.currentTimeMillis())) {
            assertNotEquals(39.95, row.getLatitude(), 1e-9);
        }

        AppHost again = MapHomeTest.signedIn("outer-one", 39.92, 116.41);
        assertTrue(MapHomeTest.await(again, () -> tap(again, -10, 15)));
        assertEquals("开业大吉，欢迎光临", HBDetailTest.text(again, "subTitle"));
        again.click("closed");
        assertFalse(tap(again, 116, -145));
    }
}
