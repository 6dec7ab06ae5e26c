/*
 * Checks WeChat sign-in from the login screen. The login button is clicked, then a SendAuth answer
 * is handed to WXEntryActivity as the WeChat app would send it. The outcome is read from the top
 * activity and from the user manager. An OK answer carrying a code must reach MainActivity with
 * the user signed in, and a cancelled answer must leave LoginActivity on top.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.LoginActivity;
import com.ralvebex.qutuitui.ui.activitys.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** WeChat sign-in: the WeChat app's answer reaches WXEntryActivity, the server signs the user in, Main opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Builds the auth response that the host delivers. code may be null, as it is for a cancel.
     */
    private static SendAuth.Resp answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void weChatCodeSignsInAndOpensMain() throws Exception {
        // The host's log goes into a buffer that nothing reads, so the activities it starts are
        // not printed.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(LoginActivity.class.getName(), null);
        host.click("login");
        host.wxAnswer(answer(BaseResp.ErrCode.ERR_OK, "code-one"), "WXEntryActivity");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(UserManager.getInstance(host.app()).isLogin());
    }

    @Test
    public void cancelledAnswerStaysOnLogin() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(LoginActivity.class.getName(), null);
        host.click("login");
        host.wxAnswer(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null), "WXEntryActivity");
        assertTrue(host.top() instanceof LoginActivity);
        // getLatestDialog returns null when no dialog was ever shown, so this assertion needs some
        // dialog to have appeared and then been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
