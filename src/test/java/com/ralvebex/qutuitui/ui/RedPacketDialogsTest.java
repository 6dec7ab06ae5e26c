/*
 * Exercises four red-packet dialogs. The password and rule dialogs are reached by clicks on the
 * send screen. The pay dialog and open-packet dialog are created directly on the top activity. One
 * ResultListener gathers the result codes of the last two dialogs, so their order in the list
 * matches the order in which they answered.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.dialog.OpenPacketDialog2;
import com.ralvebex.qutuitui.ui.dialog.PayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The dialogs as the app opens them (password and rule on the send screen) and as written (pay, open packet 2). */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void dialogsReportTheirAnswers() throws Exception {
        // Signs in near the seeded packets, reusing the helper from SendRedPacketTest.
        AppHost host = SendRedPacketTest.signedInNearby("dialogs-one");
        host.click("Iv_home_bg");
        host.click("senior_set");
        // Ticking isEncrypt opens the four-box password dialog.
        host.click("isEncrypt");
        host.type("e1", "1");
        host.type("e2", "2");
        host.type("e3", "3");
        host.click("app_yes");
        // With only three of the four boxes filled, confirming must fail with the wrong-password
        // toast.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        host.type("e4", "4");
        host.click("app_yes");
        // The four digits show on the send screen joined in box order, giving "1234".
        assertEquals("1234", HBDetailTest.text(host, "packetPass"));
        host.click("packetPassTips");
        assertEquals("加密规则", HBDetailTest.text(host, "show_title"));
        host.click("app_yes");

        // Declared final so the anonymous listener can add to it; each call appends only the
        // result code.
        final List<Integer> results = new ArrayList<>();
        ResultListener record = new ResultListener() {
            @Override
            public void onResult(int code, Object data) {
                results.add(code);
            }
        };
        PayDialog.create(host.top()).setAmount(1.5).setCallback(record);
        // The amount 1.5 must appear as the text "1.5".
        assertEquals("1.5", HBDetailTest.text(host, "payableAmount"));
        host.click("app_yes");
        OpenPacketDialog2 open = OpenPacketDialog2.create(host.top());
        open.setListener(record);
        host.click("submit");
        // After one tap the submit button is disabled, so it cannot report twice.
        assertFalse(host.find("submit").isEnabled());
        // The pay dialog's confirm reported code 1 and the open dialog's submit reported code 2,
        // in that order; List.of needs Java 9 or later.
        assertEquals(List.of(1, 2), results);
    }
}
