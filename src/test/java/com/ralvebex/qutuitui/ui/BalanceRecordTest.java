/*
 * Checks the balance-record list against records made on the server. Each withdrawal of 1 becomes
 * one "- 1.00" record. The list shows 20 rows first and loads the rest when scrolled. With no
 * records it shows an empty view that closes the screen. With the network off it shows an error
 * view whose "重新加载" button loads again.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.AccountTest.signedIn;
import static com.ralvebex.qutuitui.ui.AccountTest.text;
import static com.ralvebex.qutuitui.ui.AccountTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.FineBalanceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

/** The balance records: pages of 20, the empty view, and the error view whose button retries. */
@RunWith(RobolectricTestRunner.class)
public class BalanceRecordTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Withdrawals made through the server's own path, each one a spending record. */
    private static void withdraw(AppHost host, int times) throws Exception {
        // The cash is set to the number of withdrawals, so each withdrawal of 1 is covered: 25
        // times sets 25.
        AppHost.server().setCash(userId(host), times);
        String token = UserManager.getInstance(host.app()).getToken();
        for (int i = 0; i < times; i++) {
            // Each request is a GET with the signed-in user's token. Opening and closing the
            // stream only sends it; the body is not read.
            new URL(AppHost.startServer() + "qutuitui/account/withdraw?amount=1&alipayNo=a@example.com&realName=A&diandiToken="
                    + token).openStream().close();
        }
    }

    private static int rows(AppHost host) {
        // Counts the rows the list's adapter holds at that moment.
        return ((RefreshRecyclerLayout) host.find("user_refresh_layout")).getRefreshRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void pagesTwentyAtATimeAndLoadsTheRest() throws Exception {
        AppHost host = signedIn("records-one");
        withdraw(host, 25);
        host.start(FineBalanceActivity.class.getName(), null);
        // 25 records: the first page holds 20 and the scroll loads the other 5.
        assertEquals(20, rows(host));
        assertEquals("- 1.00", text(host, "amount"));
        host.scroll("user_refresh_layout");
        assertEquals(25, rows(host));
    }

    @Test
    public void emptyViewClosesAndErrorViewRetries() throws Exception {
        AppHost host = signedIn("records-two");
        host.start(FineBalanceActivity.class.getName(), null);
        // The new user has no records yet, so the empty view shows, and its "返回" leaves the
        // screen.
        host.clickText("空空如也");
        host.clickText("返回");
        assertFalse(host.top() instanceof FineBalanceActivity);
        withdraw(host, 1);
        // The network switch is static and shared, so finally turns it back on even when the step
        // fails. Otherwise later tests would run offline.
        AppHost.network(false);
        try {
            host.start(FineBalanceActivity.class.getName(), null);
            host.clickText("网络连接失败");
        } finally {
            AppHost.network(true);
        }
        host.clickText("重新加载");
        assertEquals(1, rows(host));
    }
}
