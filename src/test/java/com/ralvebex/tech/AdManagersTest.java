/*
 * Starts the local server once, opens ProtocolActvity in an AppHost and initialises the
 * interstitial, banner and video managers with the app's SDK key in EVERYTIME update mode. Four
 * loads then run. Their listeners are dynamic proxies that write each callback into heard as
 * "tag.method", and the last load uses a key with no config. After a wait, the test checks the
 * recorded callbacks and the ad events the server logged since the count taken before the loads,
 * each reduced to a short string.
 */
package com.ralvebex.tech;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.ProtocolActvity;
import com.ralvebex.tech.adapter2.BannerAdManager;
import com.ralvebex.tech.adapter2.InterstitialAdapter;
import com.ralvebex.tech.adapter2.VideoAdManager;
import com.ralvebex.tech.listener.AdEventListener;
import com.ralvebex.tech.listener.BannerViewListener;
import com.ralvebex.tech.listener.InterstitialListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 3: interstitial, splash and video loads reach their own-bid adapters; the no-fill answer reaches the app's listener and the server; a key without config fails at once. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    @BeforeClass
    public static void server() {
        // Runs once, before any test in the class, so the host and managers below have a server to
        // talk to.
        AppHost.startServer();
    }

    /**
     * A new list for each test, because JUnit makes a new instance per test method.
     */
    private final List<String> heard = new ArrayList<>();

    private <T> T listener(Class<T> type, String tag) {
        // The handler returns null for every call, so these proxies suit interfaces whose methods
        // return void or an object. A method returning a primitive would throw a
        // NullPointerException when null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            heard.add(tag + "." + m.getName());
            return null;
        }));
    }

    @Test
    public void loadsReachTheirAdaptersAndTheNoFillAnswerReachesListenersAndServer() throws Exception {
        // The host's output goes into a byte buffer that is never read, which keeps the test log
        // quiet.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        Activity activity = host.start(ProtocolActvity.class.getName(), null);
        String key = activity.getString(R.string.ADVIEW_SDK_KEY);
        String[] keys = {key};
        InitConfiguration config = new InitConfiguration.Builder(activity)
                .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME).build();
        InterstitialAdapter.getInstance(activity).init(config, keys);
        BannerAdManager.getInstance(activity).init(config, keys);
        VideoAdManager.getInstance(activity).init(config, keys);
        // Only events logged after this index are checked, so events from init or earlier work are
        // left out.
        int before = AppHost.adEvents().size();

        InterstitialAdapter.getInstance(activity).loadInterstitialAd(activity, key, listener(InterstitialListener.class, "instl"));
        BannerAdManager.getInstance(activity).showBanner(activity, key, listener(BannerViewListener.class, "spread"),
                new FrameLayout(activity), null);
        VideoAdManager.getInstance(activity).loadAd(activity, key, listener(AdEventListener.class, "video"));
        InterstitialAdapter.getInstance(activity).loadInterstitialAd(activity, "SDKUNKNOWN", listener(InterstitialListener.class, "nokey"));
        // Gives the asynchronous loads time to answer before anything is asserted.
        host.waitFor(1500);

        // containsAll ignores order and extra callbacks. The message shows everything heard if one
        // is missing.
        assertTrue(heard.toString(), heard.containsAll(List.of("instl.onAdFailed", "spread.onBannerFailed", "video.onAdFailed", "nokey.onAdFailed")));
        List<String> seen = new ArrayList<>();
        for (Map<String, String> e : AppHost.adEvents().subList(before, AppHost.adEvents().size())) {
            // An event record becomes "event:ntype:type", for example "req:1:996". Any other
            // record is taken as a start, as in "start:instl".
            seen.add(e.containsKey("event") ? e.get("event") + ":" + e.get("ntype") + ":" + e.get("type") : "start:" + e.get("adtype"));
        }
        // ntype 1 interstitial (own types 996 and 995 after the unregistered 998), 4 splash, 5 video.
        assertTrue(seen.toString(), seen.containsAll(List.of("start:instl", "req:1:996", "freq:1:996", "req:1:995",
                "start:spread", "req:4:998", "freq:4:998", "req:4:997", "start:video", "req:5:998", "freq:5:998")));
    }
}
