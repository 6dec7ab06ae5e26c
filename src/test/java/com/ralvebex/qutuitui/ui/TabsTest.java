/*
 * Walks the messages, discover and me tabs of a signed-in user, together with the screens they
 * open. A NaN latitude signs in without a usable location, while the discover test with real
 * coordinates can open a packet. The list size helper reads the adapter's data, so paging and
 * refresh are checked by item counts rather than by what is on screen.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.ContactUsActvity;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.qutuitui.ui.activitys.InteractActvity;
import com.ralvebex.qutuitui.ui.activitys.LoginActivity;
import com.ralvebex.qutuitui.ui.activitys.NewActivity;
import com.ralvebex.qutuitui.ui.activitys.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The messages, discover and me tabs, with the contact and settings screens (and Bugly's update check) they open. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Reads the text of the TextView with the given id.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Returns the number of items in the red_list adapter's data, whether or not they are on
     * screen.
     */
    private static int shown(AppHost host) {
        return ((BaseQuickAdapter<?, ?>) ((RefreshRecyclerLayout) host.find("red_list")).getRefreshRecyclerView().getAdapter()).getData().size();
    }

    @Test
    public void messagesTabShowsTheNewestNoticeAndOpensTheList() throws Exception {
        // A NaN latitude gives the sign-in no usable location.
        AppHost host = MapHomeTest.signedIn("tabs-messages", Double.NaN, 0);
        host.click("rb_look");
        // The messages tab shows the newest system notice in sys_content.
        assertEquals("每天12点和20点有红包雨，记得准时来抢。", text(host, "sys_content"));
        host.click("sys_notice");
        assertTrue(host.top() instanceof NewActivity);
        host.clickItem("new_list", 1);
        host.clickItem("new_list", 1); // a double tap opens the notice once
        assertEquals("城主系统开放：买下您的城市，领取城市分红。", text(host, "notice_content"));
        // The first back closes the notice detail, the second closes the notice list.
        host.back();
        host.back();
        host.click("sys_pl");
        assertTrue(host.top() instanceof InteractActvity);
        // The comments list is the interact screen opened with "评论" (comments) as its title extra.
        assertEquals("评论", host.top().getIntent().getStringExtra("key_title"));
    }

    @Test
    public void discoverTabOpensABigPacketAtTheStoredLocation() throws Exception {
        AppHost host = MapHomeTest.signedIn("tabs-square", 39.9092, 116.3974);
        host.click("tab_square");
        assertEquals("新书上架", text(host, "ad_title"));
        host.clickItem("red_list", 1);
        assertTrue(host.top() instanceof HBDetailActivity);
        // The detail screen needs a record id in key_record_id to know which packet to show.
        assertNotNull(host.top().getIntent().getStringExtra("key_record_id"));
    }

    @Test
    public void discoverTabPagesRefreshesAndOpensNothingWithoutALocation() throws Exception {
        AppHost host = MapHomeTest.signedIn("tabs-nowhere", Double.NaN, 0);
        host.click("tab_square");
        // The first page holds 10 items, and scrolling to the end loads more.
        assertEquals(10, shown(host));
        host.scroll("red_list");
        assertTrue(shown(host) > 10);
        // The two drags refresh the list, after which it holds only a first page of 10 again.
        host.drag("red_list", -5000);
        host.drag("red_list", -400);
        assertEquals(10, shown(host));
        host.clickItem("red_list", 1);
        // Without a location, tapping a packet shows the no-location toast and opens nothing.
        assertEquals("没有获取到您的定位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabShowsTheUserAndItsScreens() throws Exception {
        AppHost host = MapHomeTest.signedIn("tabs-me", Double.NaN, 0);
        host.click("rb_personal");
        // The expected id comes from the signed-in user held by UserManager.
        int id = UserManager.getInstance(host.app()).getUserData().getUserId();
        assertEquals("ID：" + id, text(host, "userId"));
        host.click("user_center_withdrawal");
        // Withdrawal only shows a "coming soon" toast.
        assertEquals("近期上线", ShadowToast.getTextOfLatestToast());
        host.click("contact_us");
        assertTrue(host.top() instanceof ContactUsActvity);
        assertTrue(text(host, "contact_phone").startsWith("客服电话："));
        host.back();
        host.click("set");
        // No upgrade server here: Bugly's check opens no upgrade screen.
        host.click("setting_update");
        assertTrue(host.top() instanceof SettingActivity);
        // Logging out must open the login screen and clear the signed-in state.
        host.click("setting_logout");
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(UserManager.getInstance(host.app()).isLogin());
        host.back();
    }
}
