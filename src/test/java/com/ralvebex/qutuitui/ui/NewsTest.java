package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.LookActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.WebViewJsBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** The news list and an article's reading reward: only after the 60 s ring and a scroll to the bottom, once. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** What the hosts of these tests printed (Activities started, also outside the app). */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    /** Signs in from the launcher with WeChat's answer carrying this code (one user per code). */
    static AppHost signIn(String code) throws Exception {
        AppHost host = new AppHost(new PrintStream(LOG));
        host.signIn(code);
        return host;
    }

    private static void ring(AppHost host) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.settle();
    }

    /** The texts of the shown text views under v, joined by '|'. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void rewardNeedsTheRingAndTheBottomAndComesOnce() throws Exception {
        AppHost host = signIn("news-reward");
        host.start(LookActivity.class.getName(), null);
        host.clickItem("news_list", 0);
        ring(host);
        assertEquals("阅读完文章才能获得金币奖励哟！", ShadowToast.getTextOfLatestToast());
        host.scroll("webview");
        host.waitFor(400);
        assertEquals("恭喜您获得20.0000个ad钻", ShadowToast.getTextOfLatestToast());
        host.back();
        ShadowToast.reset();
        host.clickItem("news_list", 0);
        host.scroll("webview");
        ring(host);
        assertEquals(0, ShadowToast.shownToastCount());

        host.back();
        host.clickItem("news_list", 1);
        host.scroll("webview");
        host.waitFor(1000);
        assertEquals(0, ShadowToast.shownToastCount());
        ring(host);
        assertEquals("恭喜您获得10.0000个ad钻", ShadowToast.getTextOfLatestToast());
    }

    /** The list opens an article with the signed-in token and the bridge; its links (played through the page's client as the
     *  web engine would): tel asks to dial, another site drops the bridge, the back key walks back the pages. */
    @Test
    public void listOpensArticleWhoseLinksAndBackWork() throws Exception {
        AppHost host = signIn("news-list");
        host.start(LookActivity.class.getName(), null);
        assertTrue(texts(host.find("news_list")).contains("春季出游，这些小城值得一去|新|旅行频道|30分钟前|家常菜的三个小窍门|热门|美食频道|3小时前"
                + "|每天走一万步，身体会有什么变化|热门|健康频道|")); // an article without pictures is a news row too
        assertEquals(View.VISIBLE, host.find("news_tips").getVisibility());
        host.clickItem("news_list", 1);
        WebView web = (WebView) host.find("webview");
        String token = UserManager.getInstance(host.app()).getToken();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("article/page/2?diandiToken=" + token));
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(web).getJavascriptInterface("ffskAndroid");
        assertTrue(bridge.transmitToken().contains(token) && bridge.transmitExtraData().contains("versionCode"));
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        host.settle();
        host.dialogButton("positive");
        assertTrue(LOG.toString().contains("-> outside the app: Intent { act=android.intent.action.DIAL dat=tel:"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/p");
        assertEquals("https://other.example/p", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://other.example/p");
        assertEquals(null, shadowOf(web).getJavascriptInterface("ffskAndroid"));
        backKey(host);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(shadowOf(web).getJavascriptInterface("ffskAndroid") != null);
        backKey(host);
        assertTrue(host.top() instanceof LookActivity);
    }

    private static void backKey(AppHost host) {
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.settle();
    }
}
