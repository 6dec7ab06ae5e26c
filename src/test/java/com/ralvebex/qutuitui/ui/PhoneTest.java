/*
 * Checks phone binding on PhoneActivity for users signed in with no device position. The first
 * test refuses an empty number, a malformed number and a bind without a code, each with its toast.
 * The second test sends a code to a valid number and checks the resend countdown and the refused
 * resend. It then binds first with a wrong code and then with the code the local server holds for
 * that number, which opens MainActivity.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.MainActivity;
import com.ralvebex.qutuitui.ui.activitys.PhoneActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone number: the number checks, the code the server texts with its countdown, and the bind. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void emptyAndMalformedNumbersAreRefused() throws Exception {
        // NaN skips setting a device position, so the 0 longitude is never used.
        AppHost host = MapHomeTest.signedIn("phone-checks", Double.NaN, 0);
        host.start(PhoneActivity.class.getName(), null);
        host.click("getyanzhengma1");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("mobile_bind", "15412345678");
        host.click("getyanzhengma1");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        host.click("bind_btn");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textedCodeBindsTheNumberAndOpensMain() throws Exception {
        AppHost host = MapHomeTest.signedIn("phone-bind", Double.NaN, 0);
        host.start(PhoneActivity.class.getName(), null);
        host.type("mobile_bind", "13912345678");
        host.click("getyanzhengma1");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        host.waitFor(1000);
        // One second after the send, the button shows 58 left, and a second send is refused while
        // it counts down.
        assertEquals("(58)后获取验证码", ((TextView) host.find("getyanzhengma1")).getText().toString());
        host.click("getyanzhengma1");
        assertEquals("不能重复发送验证码", ShadowToast.getTextOfLatestToast());
        String code = AppHost.sms("13912345678");
        // The wrong code is 0000, or 0001 when the real code is 0000, so it always differs from
        // the real one.
        host.type("yanzhengma", code.equals("0000") ? "0001" : "0000");
        host.click("bind_btn");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        host.type("yanzhengma", code);
        host.click("bind_btn");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
    }
}
