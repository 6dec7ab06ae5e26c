/*
 * Robolectric tests of the coin wallet, the mall and the daily tasks, reusing AccountTest.signedIn
 * for a signed-in host and HBDetailTest.text to read views. Coin balances are set on the server
 * with setCoin; the first test then waits for the open wallet to show the new balance without
 * being restarted, and the second sets coins before the mall opens so its tiers are drawn for that
 * balance.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.CoinBalanceActivity;
import com.ralvebex.qutuitui.ui.activitys.CoinRuleActvity;
import com.ralvebex.qutuitui.ui.activitys.EveryDayActvity;
import com.ralvebex.qutuitui.ui.activitys.ExchangeBalanceActivity;
import com.ralvebex.qutuitui.ui.activitys.RedPackIconActivity;
import com.ralvebex.qutuitui.ui.activitys.SomethingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The coin wallet with its price, the poller's update, detail, rules and exchange; the mall's tiers by balance and the daily tasks. */
@RunWith(RobolectricTestRunner.class)
public class CoinWalletTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void walletShowsThePriceAndOpensDetailRulesAndExchange() throws Exception {
        AppHost host = AccountTest.signedIn("coin-one");
        host.start(RedPackIconActivity.class.getName(), null);
        assertEquals("0", HBDetailTest.text(host, "account"));
        // The price is shown as 0 followed by exactly eight decimals.
        assertTrue(HBDetailTest.text(host, "price").matches("0\\.\\d{8}"));
        AppHost.server().setCoin(AppHost.server().lastSignedIn, 2600);
        // waitFor advances the app's clock 7.5 s, the real sleep gives the server's answer time to
        // arrive, and settle runs what was posted; together they let the wallet's polling show
        // 2600.
        host.waitFor(7500);
        Thread.sleep(2500);
        host.settle();
        // startsWith leaves room for decimals after the 2600.
        assertTrue(HBDetailTest.text(host, "account").startsWith("2600"));
        host.click("rl_detail");
        assertTrue(host.top() instanceof CoinBalanceActivity);
        host.back();
        host.click("rl_qg_know");
        assertTrue(host.top() instanceof CoinRuleActvity);
        host.back();
        host.clickText("兑换");
        assertTrue(host.top() instanceof ExchangeBalanceActivity);
    }

    @Test
    public void mallHoldsItsTiersWithoutCoinsAndTasksAreUnderMaintenance() throws Exception {
        AppHost host = AccountTest.signedIn("coin-two");
        AppHost.server().setCoin(AppHost.server().lastSignedIn, 2600);
        host.start(SomethingActivity.class.getName(), null);
        assertEquals("立即兑换", HBDetailTest.text(host, "big"));
        // 2600 coins cover the big tier but not the vivo tier, whose button says so, and clicking
        // it shows no toast.
        assertEquals("ad钻不足", HBDetailTest.text(host, "vivo"));
        host.click("vivo");
        assertNull(ShadowToast.getTextOfLatestToast());
        host.click("small");
        assertEquals("兑换出错，请联系客服~", ShadowToast.getTextOfLatestToast());
        host.start(EveryDayActvity.class.getName(), null);
        host.click("every_chb");
        assertEquals("任务系统正在维护", ShadowToast.getTextOfLatestToast());
    }
}
