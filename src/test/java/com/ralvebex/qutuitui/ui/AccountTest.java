/*
 * Walks a signed-in user through the wallet and the recharge screen, checking screen texts, toasts
 * and the balance the server keeps. The test sets the balance on the server, opens the wallet from
 * the personal tab and visits each wallet button. It then withdraws and checks the new balance and
 * record. The static helpers are shared by other screen tests.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.AccountActivity;
import com.ralvebex.qutuitui.ui.activitys.AccountWithDrawActivity;
import com.ralvebex.qutuitui.ui.activitys.FineBalanceActivity;
import com.ralvebex.qutuitui.ui.activitys.HBListActivity;
import com.ralvebex.qutuitui.ui.activitys.WithCashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The wallet (balance, newest record, its buttons, withdraw) and the recharge screen with its checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    public static AppHost signedIn(String code) throws Exception {
        // Host output goes to an in-memory stream, so nothing is printed during tests.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.signIn(code);
        return host;
    }

    static int userId(AppHost host) {
        return UserManager.getInstance(host.app()).getUserId();
    }

    static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void walletShowsBalanceAndNewestRecordAndWithdraws() throws Exception {
        AppHost host = signedIn("account-one");
        // The cash is set on the server before the wallet opens, so the first load shows it.
        AppHost.server().setCash(userId(host), 12.5);
        host.click("rb_personal");
        host.click("user_account");
        // The wait lets the wallet's load finish. The balance is shown with eight decimals.
        host.waitFor(1500);
        assertEquals("12.50000000", text(host, "rmb_value"));
        assertEquals(View.GONE, host.find("is_detail").getVisibility());
        // Each pair is a button id and the Activity it must open. back returns to the wallet, so
        // the next button can be found.
        String[][] buttons = {{"account_invest", AccountWithDrawActivity.class.getName()},
                {"account_record", FineBalanceActivity.class.getName()}, {"open_red", HBListActivity.class.getName()}};
        for (String[] b : buttons) {
            host.click(b[0]);
            assertEquals(b[1], host.top().getClass().getName());
            host.back();
        }
        host.click("account_withdraw");
        assertTrue(host.top() instanceof WithCashActivity);
        // Withdrawing 2 from 12.5 leaves 10.5, checked below on screen as "10.50000000", as the
        // newest record "- 2.00", and on the server.
        host.type("with_cash_amount", "2");
        host.type("with_cash_alipay", "pay@example.com");
        host.type("with_cash_name", "张三");
        host.click("with_cash_commit");
        assertEquals("申请提现成功，24小时内请查看账户", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AccountActivity);
        host.waitFor(1500);
        assertEquals("10.50000000", text(host, "rmb_value"));
        assertEquals("- 2.00", text(host, "fir_detail"));
        assertEquals(host.app().getResources().getColor(R.color.color_3), ((TextView) host.find("fir_detail")).getCurrentTextColor());
        assertEquals(10.5, AppHost.server().cash(userId(host)), 0.001);
    }

    @Test
    public void rechargeChecksTheAmountAndAlipayStaysUnpaid() throws Exception {
        AppHost host = signedIn("account-two");
        host.start(AccountWithDrawActivity.class.getName(), null);
        assertEquals("0.0", text(host, "pay_yue"));
        host.click("commit");
        assertEquals("请输入要充值的余额", ShadowToast.getTextOfLatestToast());
        // The limit toast appears while typing, before any commit.
        host.type("amount", "20000");
        assertEquals("单笔充值上限1万元", ShadowToast.getTextOfLatestToast());
        host.type("amount", "50");
        host.click("commit");
        // The 50 recharge ends in the failure toast, the screen stays open and the server still
        // holds 0.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AccountWithDrawActivity);
        assertEquals(0, AppHost.server().cash(userId(host)), 0.001);
        host.click("pay_wx");
        assertEquals("微信支付正在维护，如需充值，请联系客服代为充值", ShadowToast.getTextOfLatestToast());
    }
}
