/*
 * Plays WeChat pay answers into WXPayEntryActivity while a PayTypeActivity waits for payment. A
 * cancelled answer must leave the payment screen on top and open. A paid answer must post a single
 * send_red_packet event on the default EventBus and finish the payment screen. The test instance
 * itself subscribes to EventBus, and only for the duration of the paid answer.
 */
package com.ralvebex.qutuitui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.AccountTest;
import com.ralvebex.qutuitui.ui.PayTypeTest;
import com.ralvebex.qutuitui.ui.activitys.PayTypeActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WeChat's pay answer reaches WXPayEntryActivity and is handed on through PayManager to the waiting payment. */
@RunWith(RobolectricTestRunner.class)
public class PayAnswerTest {
    /**
     * Collects the action of each EventMessage received while this instance is registered.
     */
    public final List<String> notices = new ArrayList<>();

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        notices.add(message.getAction());
    }

    /**
     * Builds a pay response whose only set field is the error code.
     */
    private static PayResp answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void cancelledAnswerKeepsThePaymentOpen() throws Exception {
        AppHost host = AccountTest.signedIn("answer-one");
        // Both tests open the payment screen with the same scene extras.
        Activity pay = host.start(PayTypeActivity.class.getName(), PayTypeTest.scene("3", "areaId", "110105", "money", "30"));
        host.wxAnswer(answer(BaseResp.ErrCode.ERR_USER_CANCEL), "WXPayEntryActivity");
        // After the cancelled answer, the payment screen is still the top activity.
        assertEquals(pay, host.top());
        assertFalse(pay.isFinishing());
    }

    /** A paid answer can't come from the start command (nothing is paid here); only this test plays one. */
    @Test
    public void paidAnswerPostsTheRedPacketNoticeAndCloses() throws Exception {
        AppHost host = AccountTest.signedIn("answer-two");
        Activity pay = host.start(PayTypeActivity.class.getName(), PayTypeTest.scene("3", "areaId", "110105", "money", "30"));
        // The instance is registered just around the answer and unregistered in finally, so a
        // failure does not leave it subscribed.
        EventBus.getDefault().register(this);
        try {
            host.wxAnswer(answer(BaseResp.ErrCode.ERR_OK), "WXPayEntryActivity");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event arrived, and its action is send_red_packet.
        assertEquals("[send_red_packet]", notices.toString());
        assertTrue(pay.isFinishing());
    }
}
