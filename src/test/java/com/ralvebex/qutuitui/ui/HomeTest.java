/*
 * Robolectric tests of the launcher and the home screen. Without a sign-in, the launcher shows its
 * banner, the phone login screen answers with a maintenance toast, and back from the launcher
 * leaves no Activity. Signed in, the tabs switch their content, the checked tab survives recreate,
 * the centre button opens the send screen, and a second back within two seconds finishes
 * MainActivity.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.LoginActivity;
import com.ralvebex.qutuitui.ui.activitys.MainActivity;
import com.ralvebex.qutuitui.ui.activitys.PhoneLoginActivity;
import com.ralvebex.qutuitui.ui.activitys.SendRedPacketActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The launcher's banner and phone login screen, and the home screen's tabs, saved tab, centre button and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void launcherShowsItsBannerAndPhoneLoginIsUnderMaintenance() throws Exception {
        // No sign-in: the launcher is started on its own.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(LoginActivity.class.getName(), null);
        assertTrue(host.find("banner").isShown());
        host.click("login_phone");
        assertTrue(host.top() instanceof PhoneLoginActivity);
        host.click("getyanzhengma1_login");
        assertEquals("手机登录暂时维护，请返回使用微信登录", ShadowToast.getTextOfLatestToast());
        host.click("login_wx");
        assertTrue(host.top() instanceof LoginActivity);
        // Back from the only Activity leaves none, so top() is null.
        host.back();
        assertEquals(null, host.top());
    }

    @Test
    public void tabsSwitchAndTheSavedTabSurvivesARestart() throws Exception {
        AppHost host = MapHomeTest.signedIn("home-tabs", Double.NaN, 0);
        host.click("rb_look");
        assertTrue(host.find("sys_notice").isShown());
        host.click("tab_square");
        assertTrue(host.find("red_list").isShown());
        assertFalse(host.find("sys_notice").isShown());
        host.click("rb_personal");
        // recreate keeps the checked tab, so the personal page is shown again.
        host.recreate();
        assertTrue(((RadioButton) host.find("rb_personal")).isChecked());
        assertTrue(host.find("user_center_withdrawal").isShown());
        host.click("tab_square");
        host.recreate();
        assertTrue(((RadioButton) host.find("tab_square")).isChecked());
        assertTrue(host.find("red_list").isShown());
        host.click("rb_home");
        assertTrue(host.find("map_view").isShown());
        host.click("Iv_home_bg");
        assertTrue(host.top() instanceof SendRedPacketActivity);
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        AppHost host = MapHomeTest.signedIn("home-back", Double.NaN, 0);
        MainActivity main = (MainActivity) host.top();
        // The toast count is taken first so the assertion below counts only the toasts from the
        // back presses.
        int toasts = ShadowToast.shownToastCount();
        host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping 2.1 s lets the two-second window lapse, so the second back shows the toast
        // again (two toasts in all) and does not close.
        Thread.sleep(2100);
        host.back();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This back comes within two seconds of the previous one, so MainActivity finishes and is
        // no longer on top.
        host.back();
        assertTrue(main.isFinishing());
        assertNotEquals(main, host.top());
    }
}
