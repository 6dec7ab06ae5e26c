/*
 * Robolectric tests of turning coins into cash and of the exchange menu. The first test goes
 * through the wallet so the price comes from the server, fills the amount from the clickable span,
 * confirms the dialog and finds the credit on the account screen. The second feeds
 * ExchangeBalanceActivity a fixed price and balance through coins and checks each input error
 * before any dialog opens. The third walks the menu: the closed market, a gift to a friend with
 * its minimum, and the mall banner.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.AccountTest.signedIn;
import static com.ralvebex.qutuitui.ui.AccountTest.text;
import static com.ralvebex.qutuitui.ui.AccountTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.AccountActivity;
import com.ralvebex.qutuitui.ui.activitys.CoinBalanceActivity;
import com.ralvebex.qutuitui.ui.activitys.ExchangeActivity;
import com.ralvebex.qutuitui.ui.activitys.ExchangeBalanceActivity;
import com.ralvebex.qutuitui.ui.activitys.ExchangeRuleActvity;
import com.ralvebex.qutuitui.ui.activitys.PresentADActivity;
import com.ralvebex.qutuitui.ui.activitys.RedPackIconActivity;
import com.ralvebex.qutuitui.ui.activitys.SomethingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coins to cash from the coin wallet, the exchange checks, the exchange menu with the gift and the rules page. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static String dialogMessage() {
        // Assumes the latest dialog has a message view; any other dialog makes this throw.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent coins(double price, double account) {
        // Both screens here read their price and balance from these double extras, as the
        // getDoubleExtra call below shows.
        return new Intent().putExtra("coin_price", price).putExtra("coin_account", account);
    }

    @Test
    public void coinWalletExchangesCoinsToCash() throws Exception {
        AppHost host = signedIn("exchange-one");
        AppHost.server().setCoin(userId(host), 30);
        host.start(RedPackIconActivity.class.getName(), null);
        host.clickText("兑换");
        assertTrue(host.top() instanceof ExchangeBalanceActivity);
        // The price comes from the intent the wallet sent, -1 when it is missing, so the expected
        // value below follows whatever price the server gave.
        double price = host.top().getIntent().getDoubleExtra("coin_price", -1);
        Spanned info = (Spanned) ((TextView) host.find("detail_info")).getText();
        assertEquals("可兑换趣币30.00个 全部兑换", info.toString());
        // Clicking the span's whole-amount link fills amount with the full balance, written as the
        // double 30.0.
        info.getSpans(0, info.length(), ClickableSpan.class)[0].onClick(host.find("detail_info"));
        assertEquals("30.0", text(host, "amount"));
        host.clickText("记录");
        assertTrue(host.top() instanceof CoinBalanceActivity);
        host.back();
        host.type("amount", "15");
        // For example, a price of 0.12345678 gives 15 × 0.12345678 = 1.8518517, shown as 约合1.85元.
        assertEquals(String.format("约合%.2f元", 15 * price), text(host, "rmb_value"));
        host.click("commit");
        assertEquals("确定兑换15个ad钻吗？", dialogMessage());
        host.dialogButton("positive");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof RedPackIconActivity);
        host.start(AccountActivity.class.getName(), null);
        // The credit appears on the account screen as a plus sign and two decimals, coloured
        // #F35556.
        assertEquals(String.format("+ %.2f", 15 * price), text(host, "fir_detail"));
        assertEquals(Color.parseColor("#F35556"), ((TextView) host.find("fir_detail")).getCurrentTextColor());
    }

    @Test
    public void exchangeChecksEachMistakeBeforeAsking() throws Exception {
        AppHost host = signedIn("exchange-two");
        host.start(ExchangeBalanceActivity.class.getName(), coins(0.1, 20));
        // Each pair is an input and its toast. With price 0.1 and 20 coins held: 25 is above the
        // 20 held, 0 is not positive, and 9 × 0.1 = 0.9 yuan is under the 1-yuan minimum.
        String[][] cases = {{"", "请输入要兑换的趣股数量"}, {"abc", "请输入正确的数值"}, {"25", "请输入正确的数值"},
                {"0", "请输入正确的数值"}, {"9", "兑换最低金额为1元"}};
        // Counting dialogs first shows that none of the bad inputs opens the confirm dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (String[] c : cases) {
            host.type("amount", c[0]);
            // Reset so that a click showing no toast asserts null rather than passing on the
            // previous toast's text.
            ShadowToast.reset();
            host.click("commit");
            // The input is passed as the assertion message, naming the case that failed.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // 10 × 0.1 = 1.0 yuan meets the minimum, so the confirm dialog opens.
        host.type("amount", "10");
        host.click("commit");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuGivesToAFriendAndTheMallBannerOpensTheRules() throws Exception {
        AppHost host = signedIn("exchange-three");
        host.start(ExchangeActivity.class.getName(), coins(0.1, 2000));
        host.click("ll_buy");
        assertEquals("集市将于近期开放，敬请期待~！", ShadowToast.getTextOfLatestToast());
        host.click("ll_friend");
        assertTrue(host.top() instanceof PresentADActivity);
        // With the same friend id, 800 is refused with the minimum-gift toast and 1200 reaches the
        // confirm dialog.
        host.type("userid", "10002");
        host.type("amount", "800");
        host.click("commit");
        assertEquals("抱歉，赠送数量最低500起~", ShadowToast.getTextOfLatestToast());
        host.type("amount", "1200");
        host.click("commit");
        assertEquals("确定赠送1200个ad钻吗？", dialogMessage());
        host.dialogButton("positive");
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        host.back();
        host.click("ll_good");
        assertTrue(host.top() instanceof SomethingActivity);
        host.tap("banner", -1, -1);
        assertTrue(host.top() instanceof ExchangeRuleActvity);
    }
}
