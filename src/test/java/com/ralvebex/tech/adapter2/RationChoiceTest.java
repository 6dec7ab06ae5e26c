/*
 * Exercises BaseAdManager's ration handling through Manager, a subclass whose start, fail, destroy
 * and ready hooks do nothing, so no ad is ever shown. The tests cover weighted and sequential
 * selection, insertion of the type 997 ration by insertRation, and the DefaultAdListener passing a
 * failure or an ad list to a listener registered with putAd. Logger.sequentialMode is static, so
 * each test that changes it relies on the @After reset.
 */
package com.ralvebex.tech.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralvebex.tech.listener.AdLoadListener;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.AdConfig;
import com.ralvebex.tech.util.obj.Ration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RationChoiceTest {

    /** Logger takes the ad server's URL from the server setting when first used. */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * The empty hooks let selectRation, insertRation and the listener paths run without any
     * adapter starting.
     */
    private static class Manager extends BaseAdManager {
        Manager() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override protected void startAd(String adKey) {}
        @Override protected void startAdDelayed(String adKey, int delay) {}
        @Override protected void failAd(String adKey) {}
        @Override protected void destroyAd(String adKey) {}
        @Override protected void readyAd(String adKey) {}
    }

    private final Manager manager = new Manager();

    /**
     * Every ration built here belongs to parent "SDK1" and suffix key "SDK1_native", which the
     * listener tests look up.
     */
    private static Ration ration(int type, double weight) {
        Ration r = new Ration();
        r.type = type;
        r.weight = weight;
        r.parentKey = "SDK1";
        r.suffixKey = "SDK1_native";
        return r;
    }

    private static List<Ration> list(Ration... rations) {
        return new ArrayList<>(Arrays.asList(rations));
    }

    private static AdConfig config(List<Ration> rations) {
        AdConfig config = new AdConfig();
        config.setRations(rations);
        // The iterator comes from the same list, so sequential selection walks the rations in list
        // order.
        config.setRationIterator(rations.iterator());
        return config;
    }

    @After
    public void weighted() {
        // Keeps the sequential mode set in one test from reaching the weighted test.
        Logger.sequentialMode = 0;
    }

    @Test
    public void weightedChoiceFollowsTheWeights() {
        // Weights 30, 70 and 0: the zero-weight ration must never be picked. Type 1 should come up
        // about 30% of the time, that is between 1250 and 1750 of the 5000 draws with the 0.05
        // tolerance.
        AdConfig config = config(list(ration(1, 30), ration(2, 70), ration(3, 0)));
        int first = 0;
        for (int i = 0; i < 5000; i++) {
            int type = manager.selectRation(config).type;
            assertNotEquals(3, type);
            if (type == 1) {
                first++;
            }
        }
        assertEquals(0.3, first / 5000.0, 0.05);
    }

    @Test
    public void sequentialChoiceWalksTheListOnceInOrder() {
        // In sequential mode the weights are ignored: the weight 0 ration still comes first, and
        // once the iterator is spent selectRation returns null.
        Logger.sequentialMode = 1;
        AdConfig config = config(list(ration(1, 0), ration(2, 100)));
        assertEquals(1, manager.selectRation(config).type);
        assertEquals(2, manager.selectRation(config).type);
        assertNull(manager.selectRation(config));
    }

    @Test
    public void adFillReplacesTheOldOneLastWhenTheNetworksFillEnough() {
        List<Ration> rations = list(ration(997, 0), ration(998, 100));
        // With 3 and 1 against 0.5, the list keeps two entries. The 998 ration moves to the front
        // and a 997 ration sits last, with typeKey "997_native" and parentKey "SDK1" derived from
        // "SDK1_native" and "_native".
        manager.insertRation(rations, "SDK1_native", "_native", 3, 1, 0.5);
        assertEquals(2, rations.size());
        assertEquals(998, rations.get(0).type);
        assertEquals("997_native", rations.get(1).typeKey);
        assertEquals("SDK1", rations.get(1).parentKey);
    }

    @Test
    public void adFillGoesFirstWhenTheNetworksFillTooLittle() {
        List<Ration> rations = list(ration(998, 100));
        // With the counts swapped to 1 and 3, the 997 ration is put at index 0 ahead of the
        // existing 998.
        manager.insertRation(rations, "SDK1_native", "_native", 1, 3, 0.5);
        assertEquals(997, rations.get(0).type);
        assertEquals(998, rations.get(1).type);
    }

    /**
     * Keeps only the last failed key and the last delivered list.
     */
    private static class Recorder implements AdLoadListener {
        String failed;
        ArrayList<NativeAdHolder> finished;

        @Override public void onLoadFailed(String key) { failed = key; }
        @Override public void onLoadDelayed(String key, int time) {}
        @Override public void onLoadFinished(String key, ArrayList<NativeAdHolder> list) { finished = list; }
    }

    @Test
    public void aFailedRequestReachesTheNativeListener() {
        Recorder recorder = new Recorder();
        manager.putAd("SDK1", "_native", recorder);
        // The ration's suffix key "SDK1_native" leads to the listener registered under "SDK1" and
        // "_native", and the failure reports the parent key "SDK1".
        new BaseAdManager.DefaultAdListener().notifyAdFailed(null, manager, ration(998, 100), "SDK1_native");
        assertEquals("SDK1", recorder.failed);
    }

    @Test
    public void receivedAdsReachTheNativeListener() {
        Recorder recorder = new Recorder();
        manager.putAd("SDK1", "_native", recorder);
        ArrayList<NativeAdHolder> ads = new ArrayList<>();
        ads.add(new NativeAdHolder());
        new BaseAdManager.DefaultAdListener().handleAdList(null, manager, ration(998, 100), "SDK1_native", ads);
        // assertEquals compares the lists by their elements, so this does not prove the same list
        // instance is passed on.
        assertEquals(ads, recorder.finished);
    }
}
