/*
 * Robolectric tests of the user's own packets and of the claim record screen. myPacketDetail sends
 * a paid packet, opens the sent list from the home screen and its first row, and is reused by
 * HBDetailTest. The claim record is opened with an id that has no claims and with no extras, to
 * reach its two text states.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.qutuitui.ui.activitys.PersonalHBDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My packets (the send screen's "红包记录", its rows open the detail) and the claim record's empty and wrong-id states. */
@RunWith(RobolectricTestRunner.class)
public class HBListTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Sends a paid packet with one picture and opens it from "我发出的". */
    static AppHost myPacketDetail(String code, String message) throws Exception {
        // The send screen is opened with one picture.
        AppHost host = SendRedPacketTest.sendScreen(code, 1);
        // Cash is set on the server after the send screen opens and before the balance payment.
        AppHost.server().setCash(AppHost.server().lastSignedIn, 5);
        host.type("saySomeThing", message);
        host.type("packetAmount", "0.50");
        host.type("packetCount", "2");
        host.click("broughtInPacket");
        host.click("confirm_pay");
        // The centre button and then new_top_other lead to the sent list, whose top shows the
        // message just sent.
        host.click("Iv_home_bg");
        host.click("new_top_other");
        assertEquals(message, HBDetailTest.text(host, "adContent"));
        // Row 0 is the packet just sent.
        host.clickItem("hb_list", 0);
        return host;
    }

    @Test
    public void sentPacketIsListedAndOpensItsDetail() throws Exception {
        AppHost host = myPacketDetail("list-one", "我的小店");
        assertTrue(host.top() instanceof HBDetailActivity);
        assertEquals("我的小店", HBDetailTest.text(host, "adTtile").trim());
    }

    @Test
    public void claimRecordShowsItsEmptyAndWrongIdStates() throws Exception {
        AppHost host = new AppHost(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
        host.start(PersonalHBDetailActivity.class.getName(), new Intent().putExtra("key_id", "999"));
        host.clickText("您的红包还没人领取哟~");
        // With no extras the wrong-id text shows instead of the empty one.
        host.start(PersonalHBDetailActivity.class.getName(), null);
        host.clickText("红包信息错误!");
    }
}
