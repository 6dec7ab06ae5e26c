/*
 * Covers the three ways the home screen reacts when the server announces a red rain. A rain far
 * ahead shows a countdown. A rain a few seconds ahead starts at once. A rain already running
 * starts late and pays out what was caught. Each test calls AppHost.rain with a start offset and a
 * duration in milliseconds before signing in at the same coordinates. After each test, the rain is
 * moved into the past so the next test does not see it.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvebex.qutuitui.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Red rain as the server announces it: the three timing branches of MainActivity.onRedRainEvent. */
@RunWith(RobolectricTestRunner.class)
public class RedRainTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void rainOver() {
        // Announces a 1 ms rain that started 60 s ago, so no rain is pending for the next test.
        AppHost.rain(-60000, 1, 0);
    }

    /**
     * Returns the visibility of meteor_surface, the view on which the rain is drawn.
     */
    private static int surface(AppHost host) {
        return host.find("meteor_surface").getVisibility();
    }

    @Test
    public void rainTwentySecondsAwayCountsDownThenShowsTenSecondsBefore() throws Exception {
        // The rain starts 20 s from now and lasts 3 s.
        AppHost.rain(20000, 3000, 10);
        AppHost host = MapHomeTest.signedIn("rain-far", 39.9092, 116.3974);
        TextView countdown = (TextView) host.find("hb_countdown");
        assertTrue(MapHomeTest.await(host, () -> countdown.getVisibility() == View.VISIBLE));
        // The countdown text is the rain label followed by a whole number of seconds.
        assertTrue(countdown.getText().toString().matches("红包雨 \\d+秒"));
        assertEquals(View.GONE, surface(host));
        // After 10 s, the rain is about 10 s away, and the surface must be shown by then.
        host.waitFor(10000);
        assertEquals(View.VISIBLE, surface(host));
    }

    @Test
    public void rainAFewSecondsAwayStartsAtOnceWithoutTheHomeCountdown() throws Exception {
        // Only 8 s away: the rain surface must appear without the home countdown ever becoming
        // visible.
        AppHost.rain(8000, 3000, 10);
        AppHost host = MapHomeTest.signedIn("rain-near", 39.9092, 116.3974);
        assertTrue(MapHomeTest.await(host, () -> surface(host) == View.VISIBLE));
        assertEquals(View.GONE, host.find("hb_countdown").getVisibility());
    }

    @Test
    public void joinedLateTheRainRunsForTheTimeLeftAndTheCatchIsPaid() throws Exception {
        // The rain started 5 s ago and lasts 20 s, so at most 15 s remain when the user arrives.
        AppHost.rain(-5000, 20000, 400);
        AppHost host = MapHomeTest.signedIn("rain-late", 39.9092, 116.3974);
        assertTrue(MapHomeTest.await(host, () -> surface(host) == View.VISIBLE));
        View rain = host.find("meteor_surface");
        // Six rounds of 250 ms each; in every round, ACTION_DOWN events fall on a 20-pixel grid
        // over the whole surface to catch packets.
        for (int round = 0; round < 6; round++) {
            host.waitFor(250);
            // A hurried finger sweeps the screen.
            for (int x = 0; x < rain.getWidth(); x += 20) {
                for (int y = 0; y < rain.getHeight(); y += 20) {
                    rain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                }
            }
        }
        // At most 15 s were left of the 20 s rain; the result shows for 3 s.
        host.waitFor(19000);
        assertEquals(View.GONE, surface(host));
        host.click("rb_personal");
        host.click("user_account");
        String balance = ((TextView) host.find("rmb_value")).getText().toString();
        // The balance text doubles as the failure message, so a failed run shows the value that
        // was read.
        assertTrue(balance, Double.parseDouble(balance) > 0);
    }
}
