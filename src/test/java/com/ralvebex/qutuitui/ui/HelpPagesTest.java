/*
 * One Robolectric test that walks the personal tab's banner to the share page and the help center,
 * toggles a help section, follows its three links to the rule pages, then checks the protocol
 * page's title and that InteractActvity titles itself from key_title.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.CastellanRuleActvity;
import com.ralvebex.qutuitui.ui.activitys.CoinRuleActvity;
import com.ralvebex.qutuitui.ui.activitys.HelpCenterActvity;
import com.ralvebex.qutuitui.ui.activitys.InteractActvity;
import com.ralvebex.qutuitui.ui.activitys.ProtocolActvity;
import com.ralvebex.qutuitui.ui.activitys.RedProtocolActvity;
import com.ralvebex.qutuitui.ui.activitys.ShareActvity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Help and static pages: the personal banner's entries, the help sections and links, the protocol and the interact title. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void bannerHelpSectionsLinksAndStaticPages() throws Exception {
        AppHost host = NewsTest.signIn("help");
        host.click("rb_personal");
        // The banner's first child is its ViewPager; its pages are clicked directly, and settle
        // runs the Activity start they trigger.
        ViewPager banner = (ViewPager) ((ViewGroup) host.find("banner")).getChildAt(0);
        banner.getChildAt(0).performClick();
        host.settle();
        assertTrue(host.top() instanceof ShareActvity);
        host.back();
        banner.getChildAt(1).performClick();
        host.settle();
        assertTrue(host.top() instanceof HelpCenterActvity);
        assertEquals(View.GONE, host.find("ll_tc").getVisibility());
        // rl_tc toggles ll_tc between GONE and VISIBLE on each click.
        host.click("rl_tc");
        assertEquals(View.VISIBLE, host.find("ll_tc").getVisibility());
        host.click("rl_tc");
        assertEquals(View.GONE, host.find("ll_tc").getVisibility());
        host.click("ll_qgg");
        assertTrue(host.top() instanceof CoinRuleActvity);
        host.back();
        host.click("ll_fhb");
        assertTrue(host.top() instanceof RedProtocolActvity);
        host.back();
        host.click("ll_lz");
        assertTrue(host.top() instanceof CastellanRuleActvity);
        // The help center opens the lord rules at section "0".
        assertEquals("0", host.top().getIntent().getStringExtra("key_title"));
        host.start(ProtocolActvity.class.getName(), null);
        // The page's texts, joined by "|", begin with the back label and then the title.
        assertTrue(NewsTest.texts(host.top().getWindow().getDecorView()).startsWith("返回|用户服务协议|"));
        host.start(InteractActvity.class.getName(), new Intent().putExtra("key_title", "点赞"));
        // InteractActvity shows the key_title extra as its title.
        assertTrue(NewsTest.texts(host.top().getWindow().getDecorView()).startsWith("返回|点赞|"));
    }
}
