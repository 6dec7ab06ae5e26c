/*
 * Robolectric tests of a packet's detail screen. The first test opens a packet from the square
 * list, checks its owner and a non-zero amount, then checks that back and share are held for five
 * seconds before the claim record opens. The second posts comments on the user's own packet from
 * HBListTest.myPacketDetail, praises once, pages through eleven comments and replies. text here is
 * also used by other test classes.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.CommentReplyActivity;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.qutuitui.ui.activitys.PersonalHBDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** A packet opened from Discover: its detail with the countdown and claim record; comments with paging, praise and reply. */
@RunWith(RobolectricTestRunner.class)
public class HBDetailTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static String text(AppHost host, String id) {
        // Throws ClassCastException for an id that is not a TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    private static String toastAfter(AppHost host, String id) {
        // No reset is done, so a click that shows no toast returns the previous toast's text.
        host.click(id);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openedPacketShowsItsAmountAndHoldsBackForFiveSeconds() throws Exception {
        AppHost host = SendRedPacketTest.signedInNearby("detail-one");
        host.click("tab_square");
        host.clickItem("red_list", 1);
        assertTrue(host.top() instanceof HBDetailActivity);
        assertEquals("趣味书店", text(host, "adOwnerName"));
        // The amount must be two decimals and not 0.00.
        assertTrue(text(host, "hbMoney").matches("\\d+\\.\\d\\d") && !text(host, "hbMoney").equals("0.00"));
        host.back();
        // Back does not leave during the hold, and share answers with the five-second toast.
        assertTrue(host.top() instanceof HBDetailActivity);
        assertEquals("5秒后再操作", toastAfter(host, "iconShare"));
        // 6.5 s on the app's clock passes the five-second hold, so the claim record opens.
        host.waitFor(6500);
        host.click("hbGrabedInfo");
        assertTrue(host.top() instanceof PersonalHBDetailActivity);
        assertTrue(text(host, "howMuchTake").matches("已领取\\d+份"));
    }

    @Test
    public void commentsArePostedPraisedOnceAndReplied() throws Exception {
        AppHost host = HBListTest.myPacketDetail("detail-two", "评论这家店");
        assertEquals("评论不能为空", toastAfter(host, "sendComment"));
        host.type("commentContent", "好店");
        assertEquals("评论成功，感谢您的互动！", toastAfter(host, "sendComment"));
        // The count is shown in full-width parentheses.
        assertEquals("（1）", text(host, "totalConment"));
        assertEquals("点赞成功", toastAfter(host, "priase"));
        // A second praise is refused with the already-praised toast, so each user praises once.
        assertEquals("已点赞", toastAfter(host, "priase"));
        // Ten more comments, i from 2 to 11, make eleven in all; the scroll must load the rest for
        // the adapter to hold all eleven.
        for (int i = 2; i <= 11; i++) {
            host.type("commentContent", "第" + i + "条");
            host.click("sendComment");
        }
        host.scroll("HbDetailList");
        RecyclerView list = ((RefreshRecyclerLayout) host.find("HbDetailList")).getRefreshRecyclerView();
        assertEquals(11, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Position 11 opens the reply screen for 好店, the first comment posted, so the oldest
        // comment sits at the end.
        host.clickItem("HbDetailList", 11);
        assertTrue(host.top() instanceof CommentReplyActivity);
        assertEquals("好店", text(host, "adContent"));
        host.type("comment_reply_content", "谢谢");
        host.click("comment_reply_send");
        // Sending a reply clears its input.
        assertEquals("", text(host, "comment_reply_content"));
    }
}
