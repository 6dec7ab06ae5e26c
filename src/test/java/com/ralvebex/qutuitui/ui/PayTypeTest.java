/*
 * Runs PayTypeActivity in three scenes: buying an area from its page, a city order started
 * directly with a large amount, and a red packet order. The scene helper builds each scene as
 * intent extras. The server's cash for the user is set before a payment and read after it to see
 * what the payment took. The tests cover balance payment returning result 1, the recharge prompt,
 * the Alipay failure and maintenance toasts, and the order timeout after 61 simulated seconds.
 * Sign-in, text reads and user ids come from AccountTest.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.AccountTest.signedIn;
import static com.ralvebex.qutuitui.ui.AccountTest.text;
import static com.ralvebex.qutuitui.ui.AccountTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvebex.qutuitui.beans.UploadFileBean;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.AccountActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanAreaActivity;
import com.ralvebex.qutuitui.ui.activitys.MainActivity;
import com.ralvebex.qutuitui.ui.activitys.PayTypeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Payment confirmation by scene: balance pay, short balance, Alipay (unpaid), the order timeout and the result code. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    public static Intent scene(String payType, String... kv) {
        // Extras follow pay_type as key and value pairs, all strings, and the k + 1 bound skips a
        // trailing key that has no value. For example, scene("2", "cityId", "310100", "money",
        // "9999") carries pay_type 2, cityId 310100 and money 9999.
        Intent i = new Intent().putExtra("pay_type", payType);
        for (int k = 0; k + 1 < kv.length; k += 2) {
            i.putExtra(kv[k], kv[k + 1]);
        }
        return i;
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog. With no dialog ever shown, this throws a
        // NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void areaBoughtWithTheBalanceReturnsResultOneToTheArea() throws Exception {
        AppHost host = signedIn("pay-one");
        AppHost.server().setCash(userId(host), 1000);
        host.start(CastellanAreaActivity.class.getName(), new Intent().putExtra("area_id", "110108"));
        host.click("confirm_btn");
        Activity pay = host.top();
        assertTrue(pay instanceof PayTypeActivity);
        assertEquals("当前余额：¥ 1000.00", text(host, "ye_cash"));
        host.click("bottom_parent");
        assertTrue(host.top() instanceof CastellanAreaActivity);
        // The result is read from the pay screen kept before the click, because the area page is
        // now on top.
        assertEquals(1, shadowOf(pay).getResultCode());
        assertTrue(AppHost.server().cash(userId(host)) < 1000);
    }

    @Test
    public void shortBalanceOffersRechargeAndTheOrderTimesOut() throws Exception {
        AppHost host = signedIn("pay-two");
        Activity pay = host.start(PayTypeActivity.class.getName(), scene("2", "cityId", "310100", "money", "9999"));
        // Right after start the countdown reads 59.
        assertEquals("59", text(host, "tv_time"));
        host.click("bottom_parent");
        // The 9999 order is more than this user's balance, so paying asks to recharge.
        assertEquals("是否充值余额？", dialogMessage());
        host.dialogButton("positive");
        assertTrue(host.top() instanceof AccountActivity);
        host.back();
        host.click("rl_pay_zfb");
        host.click("bottom_parent");
        assertEquals("支付宝支付正在维护，请选择余额支付", ShadowToast.getTextOfLatestToast());
        // Moving the main looper 61 s ahead runs the countdown out, and settle lets the timeout
        // dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.settle();
        assertEquals("抱歉，订单超时！", dialogMessage());
        host.dialogButton("positive");
        assertTrue(pay.isFinishing());
        // The timed-out order also ends with result code 1.
        assertEquals(1, shadowOf(pay).getResultCode());
    }

    @Test
    public void redPacketAlipayStaysUnpaidAndBalancePayOpensMain() throws Exception {
        AppHost host = signedIn("pay-three");
        AppHost.server().setCash(userId(host), 5);
        Intent packet = scene("1", "count", "2", "totalAmount", "1.00", "message", "开业", "regionType", "0",
                "sendType", "2", "type", "1", "city", "北京市", "longitude", "116.398", "latitude", "39.9105")
                .putExtra("mUploadFileDatas", new ArrayList<UploadFileBean.UploadFileData>());
        host.start(PayTypeActivity.class.getName(), packet);
        assertEquals("订单金额1.00元", text(host, "zf_je"));
        host.click("rl_pay_zfb");
        host.click("bottom_parent");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The failed Alipay try leaves the 5.00 balance unchanged, and paying the 1.00 order from
        // the balance then leaves 4.00.
        assertEquals(5, AppHost.server().cash(userId(host)), 0.001);
        host.click("rl_pay_ye");
        host.click("bottom_parent");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(4, AppHost.server().cash(userId(host)), 0.001);
    }
}
