/*
 * Drives the invite screens through the app host against the local server, which is started once
 * for the class. One test signs in a fresh user and has twelve friends sign up. It then walks the
 * invite page (count, progress tick, help dialog, share popup), the follower list with its paging,
 * and the ranking page. The other test signs in a user with no friends and reads the follower
 * list's empty state. Each test signs in with its own code, so each gets its own user.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.FollowerActivity;
import com.ralvebex.qutuitui.ui.activitys.InviteListActivity;
import com.ralvebex.qutuitui.ui.activitys.SpreadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Invites: the level rings, the friend list with its pages and empty message, the ranking podium, sharing the link. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Counts the follower list's adapter items. With no friends the count is still 1 beside the
     * empty message, so it is not the number of friends.
     */
    private static int rows(AppHost host) {
        return ((RefreshRecyclerLayout) host.find("followerList")).getRefreshRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void friendsFillTheRingsThePagedListAndThePodium() throws Exception {
        AppHost host = NewsTest.signIn("invite-many");
        host.friendsSignUp(12);
        host.start(SpreadActivity.class.getName(), null);
        assertEquals("12人", text(host, "totalInviteCount"));
        // Twelve invites read as 240.0%, so the tick is not capped at 100%.
        assertEquals("240.0%", text(host, "inviteProgressTick"));
        host.click("spread_help");
        assertEquals("条件说明", text(host, "show_title"));
        host.click("app_yes");
        // Pressing app_yes must dismiss the help dialog whose title was read just above.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.click("shareInvite");
        assertTrue(shadowOf(host.app()).getLatestPopupWindow().isShowing());
        host.click("wechat");
        assertFalse(shadowOf(host.app()).getLatestPopupWindow().isShowing());
        assertTrue(host.top() instanceof SpreadActivity);

        host.start(FollowerActivity.class.getName(), null);
        assertEquals("累计邀请人数：12人", text(host, "howMuchTake"));
        // The first page gives 11 items for 12 friends, and one scroll to the end brings the count
        // to 13.
        assertEquals(11, rows(host));
        host.scroll("followerList");
        assertEquals(13, rows(host));

        host.start(InviteListActivity.class.getName(), null);
        assertEquals("邀请人数：12", text(host, "rank_no1_city"));
        assertEquals("¥ 2.00", text(host, "rank_no3_price"));
        // texts joins the visible texts under a view with '|', so this matches the fourth-ranked
        // row field by field and in order.
        assertTrue(NewsTest.texts(host.find("rank_layout")).contains("4|热心邻居|邀请人数：2|预计奖金：¥ 1.00|算力值：20|"));
    }

    @Test
    public void noFriendsShowsTheEmptyMessage() throws Exception {
        AppHost host = NewsTest.signIn("invite-none");
        host.start(FollowerActivity.class.getName(), null);
        assertTrue(NewsTest.texts(host.top().getWindow().getDecorView()).contains("您还没有邀请好友哟"));
        assertEquals(1, rows(host));
    }
}
