/*
 * Follows the owned-city pages and the lord rankings. The first test buys district 310104 for a
 * user and opens the city entry on the personal tab. It checks the summary, opens the district
 * menu and that district's trade page, and checks that the other cards answer with a coming-soon
 * toast; the city menu is checked the same way. The second test reads the area ranking's prices to
 * check they never rise down the page, then opens the first lord. It then switches to the city
 * ranking and opens a listed lord. Sign-in, buying and the view reads come from CastellanTest.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.CastellanTest.buyArea;
import static com.ralvebex.qutuitui.ui.CastellanTest.items;
import static com.ralvebex.qutuitui.ui.CastellanTest.signIn;
import static com.ralvebex.qutuitui.ui.CastellanTest.text;
import static com.ralvebex.qutuitui.ui.CastellanTest.toast;
import static com.ralvebex.qutuitui.ui.CastellanTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.CastellanActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanAreaActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanTradeActivity;
import com.ralvebex.qutuitui.ui.activitys.MineCastellanActivity;
import com.ralvebex.qutuitui.ui.activitys.RankAreaListActivity;
import com.ralvebex.qutuitui.ui.activitys.RankListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My cities from the personal page (summary, district and city menus with their cards); the rankings, ordered by money. */
@RunWith(RobolectricTestRunner.class)
public class MineCastellanTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void personalPageLeadsToMyCitiesAndTheirCards() throws Exception {
        AppHost host = signIn("mine-lord", 30);
        // The area is bought over the API before any screen opens, so the summary reads one owned
        // city.
        buyArea(token(host), "310104");
        host.click("rb_personal");
        host.click("user_center_castellan");
        assertTrue(host.top() instanceof MineCastellanActivity);
        assertEquals("拥有城市：1", text(host, "mine_own_city"));
        assertEquals("钱包余额：¥ 8.00", text(host, "mine_cash"));
        host.click("mine_area");
        assertEquals("区县城主", text(host, "top_title"));
        host.click("have_city");
        assertTrue(host.top() instanceof CastellanTradeActivity);
        // District 310104 shows as 徐汇区 on the trade page, with one record.
        assertEquals("徐汇区", text(host, "castellan_trade_title"));
        assertEquals(1, items(host, "castellan_record_refresh_layout"));
        // Each back returns to the district menu, so the next card can be clicked.
        host.back();
        host.click("notice_city");
        assertEquals("正在打磨中，近期上线！", toast());
        host.back();
        host.click("mine_city");
        assertEquals("市级城主", text(host, "top_title"));
        host.click("horm_city");
        assertEquals("正在打磨中，近期上线！", toast());
    }

    private static double money(AppHost host, String id) {
        // The ¥ sign is removed and the spaces trimmed, so "¥ 8.00" becomes 8.0; any other
        // character makes parseDouble throw.
        return Double.parseDouble(text(host, id).replace("¥", "").trim());
    }

    @Test
    public void rankingsAreOrderedByMoneyAndOpenTheLord() throws Exception {
        AppHost host = signIn("rank-viewer", 0);
        host.start(RankAreaListActivity.class.getName(), null);
        assertTrue(money(host, "rank_no1_price") >= money(host, "rank_no2_price"));
        assertTrue(money(host, "rank_no2_price") >= money(host, "rank_no3_price"));
        // city_price is compared as well, so the order must hold past the top three.
        assertTrue(money(host, "rank_no3_price") >= money(host, "city_price"));
        String first = text(host, "rank_no1_name");
        host.click("ll_no1");
        assertTrue(host.top() instanceof CastellanAreaActivity);
        assertEquals(first, text(host, "castellan_name"));
        host.back();
        host.clickText("市级排行榜");
        assertTrue(host.top() instanceof RankListActivity);
        assertEquals("4", text(host, "user_rank"));
        String fourth = text(host, "user_name");
        // The click is on list position 1, and the name it must match was read from the row whose
        // rank shows 4, so this ties that position to that row.
        host.clickItem("rank_layout", 1);
        assertTrue(host.top() instanceof CastellanActivity);
        assertEquals(fourth, text(host, "castellan_name"));
    }
}
