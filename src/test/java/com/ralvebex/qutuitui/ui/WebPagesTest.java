/*
 * Checks which address each WebView screen loads when its caller opens it. A test opens the screen
 * the way a user would, and the helper reads the last URL the shadow WebView was asked to load.
 * The first test follows the task list's rows and submit link and the two mixed-content settings.
 * The second follows the video tiles and the back-button order for full-screen video.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.JDZeroBuyListActivity;
import com.ralvebex.qutuitui.ui.activitys.VideoVipActvity;
import com.ralvebex.qutuitui.ui.activitys.webview.JDWebviewActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.WKWebviewActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.WebViewVideoActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.WebviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Web pages as their callers open them: the task list's rows and submit page, the video tiles (what each WebView was asked to load). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Returns the last URL loaded by the view with id "webview" on the top screen.
     */
    private static String loaded(AppHost host) {
        return shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
    }

    @Test
    public void taskListRowsOpenTheirTaskPages() throws Exception {
        // These screens run without signing in, and AppHost's printed output is discarded.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(JDZeroBuyListActivity.class.getName(), null);
        String rows = NewsTest.texts(host.find("jd_record_refresh_layout"));
        // The list texts come joined with "|": the header note first, then the first row's name
        // and commission.
        assertTrue(rows.startsWith("请做完任务后务必提交相关信息，以便次日正常返款！|保温杯 500ml|佣金奖励： 3.00元|"));
        host.clickItem("jd_record_refresh_layout", 2);
        assertTrue(host.top() instanceof WebviewActivity);
        assertEquals("做任务 拿佣金", host.top().getIntent().getStringExtra("key_title"));
        // The third row (index 2) loads the share page of good 2 from the server.
        assertEquals(AppHost.startServer() + "share/good/2", loaded(host));
        host.back();
        host.clickText("提交");
        // The submit link opens a fixed external form address.
        assertEquals("http://forms.example/submit", loaded(host));
        host.back();
        host.click("dianxin");
        assertTrue(host.top() instanceof WKWebviewActivity);
        // a secure page may not pull in plain-HTTP scripts or resources
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) host.find("webview")).getSettings().getMixedContentMode());
        // JDWebviewActivity is started directly and must use the same mixed-content mode.
        host.start(JDWebviewActivity.class.getName(), null);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) host.find("webview")).getSettings().getMixedContentMode());
    }

    @Test
    public void videoTilesOpenTheirSites() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(VideoVipActvity.class.getName(), null);
        host.click("ll_bz");
        assertTrue(host.top() instanceof WebViewVideoActivity);
        // The video page's title bar reads back, then the site name.
        assertTrue(NewsTest.texts(host.top().getWindow().getDecorView()).startsWith("返回|B站|"));
        // The first tile's URL is kept so it can be compared with the second tile's address below.
        String url = loaded(host);
        host.back();
        host.click("ll_aqy");
        assertEquals("https://www.iqiyi.com/", loaded(host));
        assertTrue(url.startsWith("https://") && !url.equals("https://www.iqiyi.com/"));
        WebView web = (WebView) host.find("webview");
        // Two history entries give the WebView a page to go back to.
        shadowOf(web).pushEntryToHistory("https://www.iqiyi.com/");
        shadowOf(web).pushEntryToHistory("https://www.iqiyi.com/v_1.html");
        android.view.View video = new android.view.View(host.top());
        // A plain View stands for the full-screen video, and the hide callback does nothing.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        // back first closes the full-screen video, then the page goes back, then the screen closes
        host.back();
        // The first back detaches the video view without calling goBack.
        assertEquals(null, video.getParent());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        host.back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        host.back();
        // Once the video and the page history are handled, the third back closes the screen and
        // returns to the tile list.
        assertTrue(host.top() instanceof VideoVipActvity);
    }
}
