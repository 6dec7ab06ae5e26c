/*
 * Exercises the map home with a device position and the packets the local server holds around it.
 * signedIn gives each test a fresh app with its location singleton reset, an optional position and
 * a WeChat sign-in. await then settles the host until the packet poller's results let a tap on the
 * map show a packet dialog. One test opens an ordinary packet into its detail; the other has one
 * host send a password packet and a second user open it, first with wrong digits and then with the
 * right ones. signedIn and await are also called from other test classes.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.location.LocationManager;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The map home: the device's position, the packets the server holds around it, a tapped packet opened (with its password). */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * A fresh run of the app (its location singleton starts anew, as in a new process), the device at lat,lng
     * (none when lat is NaN), signed in with WeChat as the given code.
     */
    static AppHost signedIn(String code, double lat, double lng) throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        // Clearing the static field makes the next getInstance build the location manager on this
        // host's app, as a new process would.
        Field instance = LocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Built here, before host.location and the sign-in, so the new instance exists before
        // either of them runs.
        LocationManager.getInstance(host.app());
        if (!Double.isNaN(lat)) {
            host.location(lat, lng);
        }
        host.signIn(code);
        return host;
    }

    /** Lets the app's background requests (the packet poller's) come back until the condition holds, at most 10 s. */
    static boolean await(AppHost host, BooleanSupplier condition) {
        // The condition is checked before every settle and once more after the loop. A condition
        // that is already true costs no settle, and at most 30 settles run.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            host.settle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void packetAtTheUsersSpotOpensIntoItsDetail() throws Exception {
        AppHost host = signedIn("map-user", 39.9105, 116.398);
        // The tap sits inside the condition, so it is repeated after each settle until the poller
        // has delivered the packet and a dialog shows.
        assertTrue(await(host, () -> {
            host.tap("map_view", -1, -1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        }));
        assertEquals("红包小王", ((TextView) host.find("fromUser")).getText().toString());
        host.click("open");
        assertTrue(host.top() instanceof HBDetailActivity);
        // The detail must be opened with key_from 1 and a record id; 0 is the default read back
        // when the extra is missing.
        assertEquals(1, host.top().getIntent().getIntExtra("key_from", 0));
        assertNotNull(host.top().getIntent().getStringExtra("key_record_id"));
    }

    /** Types four digits into the password boxes e1..e4. */
    static void digits(AppHost host, String four) {
        // Each box gets one character. A string shorter than four characters makes substring
        // throw.
        for (int i = 0; i < 4; i++) {
            host.type("e" + (i + 1), four.substring(i, i + 1));
        }
    }

    @Test
    public void passwordPacketOpensThroughItsPromptAfterAWrongTry() throws Exception {
        AppHost sender = SendRedPacketTest.signedInAt("pw-sender", 39.93, 116.43);
        // lastSignedIn is the sender, who signed in just above, and the 1.00 balance pays for the
        // 0.30 packet split three ways.
        AppHost.server().setCash(AppHost.server().lastSignedIn, 1.00);
        sender.click("Iv_home_bg");
        sender.clickItem("imageList", 0);
        sender.permissions(true);
        sender.clickText("从相册选择");
        sender.pick(1);
        sender.type("saySomeThing", "口令红包");
        sender.type("packetAmount", "0.30");
        sender.type("packetCount", "3");
        sender.click("senior_set");
        sender.click("isEncrypt");
        digits(sender, "4821");
        sender.click("app_yes");
        sender.click("broughtInPacket");
        sender.click("confirm_pay");

        // The opener stands at the same coordinates as the sender.
        AppHost host = signedIn("pw-opener", 39.93, 116.43);
        assertTrue(await(host, () -> {
            host.tap("map_view", -1, -1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        }));
        host.click("open");
        assertTrue(HBDetailTest.text(host, "timeCountDown").startsWith("剩余时间"));
        // No confirm is clicked, so filling the four boxes is what submits the password, and a
        // wrong one leaves the prompt open with its tip.
        digits(host, "1234");
        assertEquals("密码错误", HBDetailTest.text(host, "tips"));
        digits(host, "4821");
        assertTrue(host.top() instanceof HBDetailActivity);
        assertEquals("口令红包", HBDetailTest.text(host, "adTtile").trim());
    }
}
