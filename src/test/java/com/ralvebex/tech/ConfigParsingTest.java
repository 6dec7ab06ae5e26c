/*
 * Calls the private ConfigManager.parseConfig through reflection on a fixed JSON config and checks
 * the result. It checks which rations are kept and in what order, the keys built from the
 * "_native" suffix, and the values the config writes into the AdConfig info and the static Logger
 * fields. Because parsing sets Logger.sequentialMode, an @After method puts it back to 0 after
 * each test.
 */
package com.ralvebex.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigParsingTest {
    /**
     * One config under key SDK1 with three rations: two of type 998 with priorities 2 and 1, and
     * one of type 12345. The tests expect only the two 998 rations to survive.
     */
    private static final String CONFIG = "{\"SDK1\":{\"version\":3,\"adFill\":\"0\",\"dispatch\":1,\"afp\":\"NTA=\","
            + "\"extra\":{\"cycle_time\":30,\"loacation_on\":0,\"transition\":0,\"report\":\"\","
            + "\"background_color_rgb\":{\"red\":10,\"green\":20,\"blue\":30,\"alpha\":1},"
            + "\"text_color_rgb\":{\"red\":255,\"green\":255,\"blue\":255,\"alpha\":1}},"
            + "\"rations\":[{\"nid\":\"n2\",\"type\":998,\"nname\":\"bid\",\"weight\":40,\"priority\":2},"
            + "{\"nid\":\"n9\",\"type\":12345,\"nname\":\"none\",\"weight\":20,\"priority\":0},"
            + "{\"nid\":\"n1\",\"type\":998,\"nname\":\"bid\",\"weight\":60,\"priority\":1}]}}";

    /** Logger takes the ad server's URL from the server setting when first used. */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @SuppressWarnings("unchecked")
    private static List<AdConfig> parse(String json) throws Exception {
        // The three arguments are the JSON, the key suffix and a flag, passed here as "_native"
        // and false.
        Method parse = ConfigManager.class.getDeclaredMethod("parseConfig", String.class, String.class, boolean.class);
        parse.setAccessible(true);
        return (List<AdConfig>) parse.invoke(ConfigManager.getInstance(RuntimeEnvironment.getApplication()), json, "_native", false);
    }

    @After
    public void weighted() {
        // dispatch 1 in CONFIG sets this static field to 1, so without the reset later tests in
        // the same JVM would pick rations sequentially.
        Logger.sequentialMode = 0;
    }

    @Test
    public void keepsRegisteredRationsInPriorityOrder() throws Exception {
        AdConfig config = parse(CONFIG).get(0);
        // The key is the JSON key plus the suffix: "SDK1" + "_native".
        assertEquals("SDK1_native", config.getKey());
        List<Ration> rations = config.getRations();
        // The type 12345 ration is dropped, leaving two.
        assertEquals(2, rations.size());
        // n1 (priority 1) comes before n2 (priority 2), although n2 is first in the JSON.
        assertEquals("n1", rations.get(0).nid);
        assertEquals("n2", rations.get(1).nid);
        assertEquals("998_native", rations.get(0).typeKey);
        assertEquals("SDK1_native", rations.get(0).suffixKey);
        assertEquals("SDK1", rations.get(0).parentKey);
        assertEquals(60, rations.get(0).weight, 0);
    }

    @Test
    public void appliesExtraAfpAndDispatch() throws Exception {
        AdConfig config = parse(CONFIG).get(0);
        assertEquals(30, config.getInfo().cycleTime);
        assertEquals(10, config.getInfo().backgroundRed);
        // The JSON gives alpha 1, and the info is expected to hold 255.
        assertEquals(255, config.getInfo().backgroundAlpha);
        assertEquals(0.5, Logger.afpRate, 1e-9);
        assertEquals(1, Logger.sequentialMode);
        assertEquals(3, Logger.configVersion);
    }

    @Test
    public void noConfigGivesAnEmptyList() throws Exception {
        // A body with no ad key gives an empty list rather than an error.
        assertTrue(parse("{\"result\":0}").isEmpty());
    }
}
