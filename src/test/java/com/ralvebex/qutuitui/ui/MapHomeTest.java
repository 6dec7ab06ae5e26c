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

/** The map home: the device's position, the packets the server holds around it, a tapped packet opened. */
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
        Field instance = LocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocationManager.getInstance(host.app());
        if (!Double.isNaN(lat)) {
            host.location(lat, lng);
        }
        host.signIn(code);
        return host;
    }

    /** Lets the app's background requests (the packet poller's) come back until the condition holds, at most 10 s. */
    static boolean await(AppHost host, BooleanSupplier condition) {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            host.settle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void packetAtTheUsersSpotOpensIntoItsDetail() throws Exception {
        AppHost host = signedIn("map-user", 39.9105, 116.398);
        assertTrue(await(host, () -> {
            host.tap("map_view", -1, -1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        }));
        assertEquals("红包小王", ((TextView) host.find("fromUser")).getText().toString());
        host.click("open");
        assertTrue(host.top() instanceof HBDetailActivity);
        assertEquals(1, host.top().getIntent().getIntExtra("key_from", 0));
        assertNotNull(host.top().getIntent().getStringExtra("key_record_id"));
    }
}
