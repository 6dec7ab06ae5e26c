/*
 * Reads a red packet from the local server's square list, opens HBDetailActivity for it with
 * native ad type extras and waits for the ad load to settle. It then checks that the ad title
 * shows the packet's message, that the ad container is hidden, and that the server logged a native
 * start plus a request and a failed request for ntype 6, type 998, after the count taken first.
 */
package com.ralvebex.tech.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 2: the detail screen's native ad (key_adtype 2) goes through the mediation and, with no fill, shows the packet. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** A packet on the square: its id and message. */
    public static String[] squarePacket() throws Exception {
        // startServer returns the base URL, which the path is appended to.
        String json = new String(new URL(AppHost.startServer() + "qutuitui/red/packet/redpacklist?type=")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the first item's numeric id, then the lazily matched first message after it. With
        // no item at all, the assertion below fails the test.
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\".*?\"message\":\"([^\"]*)\"").matcher(json);
        assertTrue(m.find());
        return new String[]{m.group(1), m.group(2)};
    }

    @Test
    public void noFillReachesTheScreenWhichShowsThePacketAndTheEventsAreReported() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        String[] packet = squarePacket();
        // Only events logged after this index are checked below.
        int before = AppHost.adEvents().size();
        host.start(HBDetailActivity.class.getName(), new Intent().putExtra("key_id", packet[0])
                .putExtra("key_from", 0).putExtra("key_adtype", 2).putExtra("key_sendtype", 1));
        host.waitFor(1000);
        // With no fill, the title view carries the packet message and the ad container is set to
        // GONE.
        assertEquals(packet[1], ((TextView) host.find("adTtile")).getText().toString());
        assertEquals(View.GONE, host.find("adContainer").getVisibility());
        List<String> seen = new ArrayList<>();
        for (Map<String, String> e : AppHost.adEvents().subList(before, AppHost.adEvents().size())) {
            seen.add(e.containsKey("event") ? e.get("event") + ":" + e.get("ntype") + ":" + e.get("type") : "start:" + e.get("adtype"));
        }
        // ntype 6 marks the native request in these event strings.
        assertTrue(seen.toString(), seen.containsAll(List.of("start:native", "req:6:998", "freq:6:998")));
    }
}
