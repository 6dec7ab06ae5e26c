/*
 * One Robolectric test of the packet detail screen when the ad network fills no ad: opened with
 * key_adtype 1, it shows the packet's own title from NativeAdLoadTest.squarePacket, keeps the ad
 * container gone, and stays on top when the picture is clicked.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.tech.adapter2.NativeAdLoadTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Job 4: GDT answers no fill; the detail screen (key_adtype 1) shows the packet instead, and its interstitial click leaves it in place. */
@RunWith(RobolectricTestRunner.class)
public class GdtScreensTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void noExpressAdShowsThePacketAndNoInterstitialKeepsTheScreen() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        // The packet's id is at index 0 and its title at index 1.
        String[] packet = NativeAdLoadTest.squarePacket();
        host.start(HBDetailActivity.class.getName(), new Intent().putExtra("key_id", packet[0])
                .putExtra("key_from", 0).putExtra("key_adtype", 1).putExtra("key_sendtype", 1));
        assertEquals(packet[1], ((TextView) host.find("adTtile")).getText().toString());
        assertEquals(View.GONE, host.find("adContainer").getVisibility());
        // With no interstitial loaded, the click leaves HBDetailActivity on top.
        host.click("ad_image");
        assertTrue(host.top() instanceof HBDetailActivity);
    }
}
