package com.ralvebex.qutuitui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import org.robolectric.RobolectricTestRunner;
import com.ralvebex.qutuitui.manager.AppConfigManager;
import com.ralvebex.qutuitui.ui.activitys.ProtocolActvity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

/** The foundation: the Application's start-up, the server time and a static page. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void startUpPointsTheAppAtTheLocalServerAndSyncsServerTime() {
        assertEquals(System.getProperty("qutuitui.apiUrl"), AppConfigManager.apiUrl);
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.settle();
        Context app = host.app();
        assertTrue("ServerTimeService stored the offset",
                app.getSharedPreferences("cc_server_clock", Context.MODE_PRIVATE).contains("offset"));
    }

    @Test
    public void staticPageShowsItsTitle() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(ProtocolActvity.class.getName(), null);
        assertTrue(host.top() instanceof ProtocolActvity);
        assertTrue(hasText(host.top().getWindow().getDecorView(), "用户服务协议"));
    }

    static boolean hasText(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
