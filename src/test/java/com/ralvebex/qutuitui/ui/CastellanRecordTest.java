/*
 * Robolectric tests of the lord trade lists, driven through an AppHost against a local server. The
 * first test seeds district trades over HTTP with CastellanTest's static helpers, then checks the
 * district hall's paging, its row and title, the all-districts hall's row opening the city lord,
 * and a district's empty state with its retry. The second test builds one sale for the signed-in
 * user and reads it back from the sold list, then checks that the owned list is empty.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.CastellanTest.buyArea;
import static com.ralvebex.qutuitui.ui.CastellanTest.extras;
import static com.ralvebex.qutuitui.ui.CastellanTest.items;
import static com.ralvebex.qutuitui.ui.CastellanTest.rival;
import static com.ralvebex.qutuitui.ui.CastellanTest.shows;
import static com.ralvebex.qutuitui.ui.CastellanTest.signIn;
import static com.ralvebex.qutuitui.ui.CastellanTest.text;
import static com.ralvebex.qutuitui.ui.CastellanTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.CastellanActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanAreaActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanAreaRecordActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanRecordActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanTradeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Trade halls (all, one district; paging, empty and retry) and my trades (owned, sold). */
@RunWith(RobolectricTestRunner.class)
public class CastellanRecordTest {

    @BeforeClass
    public static void server() {
        // Runs before any test, because signIn, rival and buyArea all talk to this server.
        AppHost.startServer();
    }

    @Test
    public void tradeHallsPageByTheirOwnCounterAndRowsOpenTheLord() throws Exception {
        String[] rivals = {rival("hall-a", 1000), rival("hall-b", 1000)};
        // Eleven buys alternate between the two rivals (i % 2), one more than the first page of
        // ten asserted below, so only a scroll brings in the eleventh row.
        for (int i = 0; i < 11; i++) {
            buyArea(rivals[i % 2], "440103");
        }
        AppHost host = signIn("hall-viewer", 0);
        // extras reads its arguments as key, value pairs: AREADID holds 440103, and the district
        // name rides under an empty key; the next assertion shows that name reaching
        // record_top_title.
        host.start(CastellanAreaRecordActivity.class.getName(), extras("AREADID", "440103", "", "荔湾区"));
        assertEquals("荔湾区", text(host, "record_top_title"));
        assertEquals(10, items(host, "castellan_record_refresh_layout"));
        host.scroll("castellan_record_refresh_layout");
        assertEquals(11, items(host, "castellan_record_refresh_layout"));
        // Position 10 is the row that only the scroll loaded.
        host.clickItem("castellan_record_refresh_layout", 10);
        assertTrue(host.top() instanceof CastellanAreaActivity);

        // With an empty AREADID the all-districts hall opens; the first row's location is read
        // before the click so the city lord screen it opens can be compared with it.
        host.start(CastellanRecordActivity.class.getName(), extras("AREADID", "", "", ""));
        assertTrue(items(host, "castellan_record_refresh_layout") >= 4);
        String city = text(host, "castellan_loc");
        host.clickItem("castellan_record_refresh_layout", 0);
        assertTrue(host.top() instanceof CastellanActivity);
        assertEquals(city, text(host, "castellan_name_loc"));

        // No trades were seeded for 310115, so the empty text shows, and after tapping reload the
        // reload text is still there: the retry ends in the same empty state.
        host.start(CastellanAreaRecordActivity.class.getName(), extras("AREADID", "310115", "", "浦东新区"));
        assertTrue(shows(host, "无数据"));
        host.clickText("重新加载");
        assertTrue(shows(host, "重新加载"));
    }

    @Test
    public void myTradesListWhatIOwnAndWhatWasBoughtFromMe() throws Exception {
        AppHost host = signIn("trader", 10);
        // The user buys 440106 by token, then the rival buys it away, which records a sale for the
        // user.
        buyArea(token(host), "440106");
        buyArea(rival("trade-rival", 100), "440106");
        // The empty key carries "2" and iswho carries "2"; the title shows this opens the sold
        // list, while "1" below opens the owned list, empty because 440106 was bought away.
        host.start(CastellanTradeActivity.class.getName(), extras("", "2", "iswho", "2"));
        assertEquals("我卖出的", text(host, "record_top_title"));
        assertEquals(1, items(host, "castellan_record_refresh_layout"));
        assertEquals("天河区", text(host, "castellan_trade_title"));
        assertEquals("+ 1.65", text(host, "castellan_trade_amount"));
        host.start(CastellanTradeActivity.class.getName(), extras("", "1", "iswho", "2"));
        assertTrue(shows(host, "什么都没有，赶紧去瓜分领地吧~！"));
    }
}
