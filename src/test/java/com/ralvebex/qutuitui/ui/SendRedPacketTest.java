/*
 * Tests sending a red packet from the home centre button. The helpers sign in with WeChat near the
 * seeded packets, open the send screen and optionally pick pictures through the album picker. One
 * test pays from the balance and checks the debit on the server. The other walks the submit checks
 * in the order the screen applies them, then tries a short balance and Alipay.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** Sending a packet from the home centre button: pictures picked and uploaded, the submit checks, balance and Alipay pay. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Signs in with WeChat near the seeded packets and opens the send screen with n pictures picked. */
    static AppHost sendScreen(String code, int pictures) throws Exception {
        // The other test classes reuse these helpers, which is why they are package-private
        // statics.
        AppHost host = signedInNearby(code);
        host.click("Iv_home_bg");
        // With 0 pictures the picker is skipped, leaving the screen with no image, which the
        // second test needs in order to reach the missing-picture check.
        if (pictures > 0) {
            host.clickItem("imageList", 0);
            // The permission is granted before the album option is chosen, because the option is
            // tapped right after the request.
            host.permissions(true);
            host.clickText("从相册选择");
            host.pick(pictures);
        }
        return host;
    }

    /** Signs in with WeChat at a place near the seeded packets; the app's location singleton of an earlier test is let go. */
    static AppHost signedInNearby(String code) throws Exception {
        // The coordinates 39.9, 116.4 are the place used throughout for "near the seeded packets".
        return signedInAt(code, 39.9, 116.4);
    }

    static AppHost signedInAt(String code, double lat, double lng) throws Exception {
        // After signing in, the helper waits 2 s before handing the host back.
        AppHost host = MapHomeTest.signedIn(code, lat, lng);
        host.waitFor(2000);
        return host;
    }

    /**
     * Taps submit and returns the latest toast; if the tap raised no new toast, the earlier text
     * comes back.
     */
    private static String submit(AppHost host) {
        host.click("broughtInPacket");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void balancePaySavesThePacketAndDebitsTheSender() throws Exception {
        AppHost host = sendScreen("send-one", 2);
        StandInServer server = AppHost.server();
        int me = server.lastSignedIn;
        // The sender starts with 1.00, so the 0.30 packet must leave 0.70.
        server.setCash(me, 1.00);
        host.type("saySomeThing", "新店开业");
        host.type("packetAmount", "0.30");
        host.type("packetCount", "3");
        host.click("broughtInPacket");
        host.click("confirm_pay");
        assertTrue(host.top() instanceof MainActivity);
        // The 0.001 delta absorbs double rounding in the cash value.
        assertEquals(0.70, server.cash(me), 0.001);
    }

    @Test
    public void submitChecksRunInOrderShortBalanceOffersRechargeAndAlipayStaysUnpaid() throws Exception {
        AppHost host = sendScreen("send-two", 0);
        // Submitting empty stops first at the missing advertising text.
        assertEquals("请输入推广文案", submit(host));
        host.type("saySomeThing", "周末特价");
        assertEquals("请选择至少一张图片", submit(host));
        host.clickItem("imageList", 0);
        host.permissions(true);
        host.clickText("从相册选择");
        host.pick(1);
        assertEquals("请输入红包金额", submit(host));
        host.type("packetAmount", "0.00");
        // An amount of 0.00 is below the 0.01 minimum.
        assertEquals("红包最小金额为0.01元", submit(host));
        host.type("packetAmount", "0.05");
        assertEquals("请输入红包个数", submit(host));
        host.type("packetCount", "0");
        assertEquals("红包最小个数为1个", submit(host));
        host.type("packetCount", "6");
        // With 0.05 shared by 6 packets, each gets about 0.0083, which is under 0.01, so the count
        // is rejected; 5 packets give exactly 0.01 each and pass.
        assertEquals("最小红包金额为0.01元,红包数超上限", submit(host));
        host.type("packetCount", "5");
        host.click("broughtInPacket");
        host.click("confirm_pay");
        // This sender's cash was never set, and paying from the balance brings up an AlertDialog,
        // whose positive button leads to the account screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        host.dialogButton("positive");
        assertEquals("AccountActivity", host.top().getClass().getSimpleName());
        host.back();
        host.click("broughtInPacket");
        // ll_zfb switches the payment method to Alipay before confirming.
        host.click("ll_zfb");
        host.click("confirm_pay");
        // The real 500 ms sleep comes before settle, so the Alipay answer has arrived and been
        // handled before the toast is read.
        Thread.sleep(500);
        host.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
