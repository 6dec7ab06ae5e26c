/*
 * Builds the server URLs the mediation uses to fetch configs and to report starts and events,
 * holds config values it shares as statics, and wraps Android logging, reflection and device
 * queries. The API base is resolved once when the class loads. The config URLs are fixed from that
 * base, while the report URLs are rebuilt by setReportUrls whenever updateReportUrl changes
 * reportUrl. Each URL is a format string whose %s slots callers fill in the order listed beside
 * it. Readers see whichever report URL set was last built.
 */
package com.ralvebex.tech.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralvebex.qutuitui.manager.AppConfigManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * Log, device helpers, the server URL formats and the state the mediation shares.
 */
public class Logger {
    private static final String TAG = "AdSdk";

    /** The ad server is the app's API host: system property qutuitui.apiUrl or AppConfigManager.apiUrl. */
    private static final String API_URL = apiUrl();

    // Config: ad keys joined by ",", app version name, version code, "china"|"foreign", time, SDK version.
    private static final String CONFIG_QUERY = "&appid=%s&appver=%s&appvercode=%s&location=%s&time=%s&sdkver=%s";
    /**
     * Built once from API_URL at class load, so unlike the report URLs these do not follow
     * updateReportUrl.
     */
    public static final String CONFIG_URL_BANNER = API_URL + "adsdk/config?adtype=banner" + CONFIG_QUERY;
    public static final String CONFIG_URL_INSTL = API_URL + "adsdk/config?adtype=instl" + CONFIG_QUERY;
    public static final String CONFIG_URL_SPREAD = API_URL + "adsdk/config?adtype=spread" + CONFIG_QUERY;
    public static final String CONFIG_URL_NATIVE = API_URL + "adsdk/config?adtype=native" + CONFIG_QUERY;
    public static final String CONFIG_URL_VIDEO = API_URL + "adsdk/config?adtype=video" + CONFIG_QUERY;

    /** Base of the report URLs below; a config's "extra.report" replaces it. */
    public static String reportUrl = API_URL;
    /**
     * Null until the static block below runs setReportUrls, then replaced on each accepted
     * updateReportUrl call.
     */
    public static String START_REPORT_URL_BANNER;
    public static String START_REPORT_URL_INSTL;
    public static String START_REPORT_URL_SPREAD;
    public static String START_REPORT_URL_NATIVE;
    public static String START_REPORT_URL_VIDEO;
    public static String EVENT_REPORT_URL;

    /**
     * Set by callers from the fetched config; no method here reads these.
     */
    public static int configVersion;
    public static double afpRate;
    /** The config's "dispatch": 0 picks rations by weight, any other value in priority order. */
    public static int sequentialMode;
    public static int totalNum;
    public static int canNum;
    public static double threshold;

    static {
        // Static initializers run in textual order, so reportUrl already holds API_URL here;
        // moving this block above that field would build every report URL on the string "null".
        setReportUrls();
    }

    private static String apiUrl() {
        // The system property wins when set; for example "h/api" becomes "h/api/", so appending
        // "adsdk/config" yields "h/api/adsdk/config".
        String url = System.getProperty("qutuitui.apiUrl", AppConfigManager.apiUrl);
        return url.endsWith("/") ? url : url + "/";
    }

    private static void setReportUrls() {
        // Start: ad key, imei, device type, os version, screen, operator, network, model, platform,
        // time, SDK version, config version.
        String start = "&appid=%s&imei=%s&devtype=%s&osver=%s&screen=%s&operator=%s&net=%s&model=%s"
                + "&platform=%s&time=%s&sdkver=%s&cfgver=%s";
        START_REPORT_URL_BANNER = reportUrl + "adsdk/start?adtype=banner" + start;
        START_REPORT_URL_INSTL = reportUrl + "adsdk/start?adtype=instl" + start;
        START_REPORT_URL_SPREAD = reportUrl + "adsdk/start?adtype=spread" + start;
        START_REPORT_URL_NATIVE = reportUrl + "adsdk/start?adtype=native" + start;
        START_REPORT_URL_VIDEO = reportUrl + "adsdk/start?adtype=video" + start;
        // Thirteen slots, starting with the ad key and ending with sign.
        EVENT_REPORT_URL = reportUrl + "adsdk/event?appid=%s&stype=%s&type=%s&operator=%s&time=%s&sdkver=%s"
                + "&imei=%s&nid=%s&cfgver=%s&ntype=%s&event=%s&appvercode=%s&sign=%s";
    }

    public static void updateReportUrl(String url) {
        // Null or empty keeps the current base and URLs untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same trailing-slash rule as apiUrl, so the paths appended in setReportUrls stay well
        // formed.
        reportUrl = url.endsWith("/") ? url : url + "/";
        setReportUrls();
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void error(String msg, Throwable t) {
        e(msg, t);
    }

    public static void logDebug(String msg) {
        d(msg);
    }

    public static void logError(String msg, Exception e) {
        e(msg, e);
    }

    /** Calls a method of a class found by name; null when the class or method is absent. */
    public static Object invokeMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, types);
            // An instance method runs on a fresh object made by the no-argument constructor; a
            // class without one falls into the catch and yields null.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : clazz.newInstance();
            // A void method also returns null, so callers cannot tell success from failure by the
            // result.
            return method.invoke(target, args);
        } catch (Exception e) {
            d("invokeMethod " + className + "." + methodName + ": " + e);
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            // Naming an instance method throws here, which is logged and returned as null.
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            d("invokeStaticMethod " + className + "." + methodName + ": " + e);
            return null;
        }
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            // Only public fields are found, and any failure returns null without logging.
            return Class.forName(className).getField(fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws, which the catch turns into the
            // fallback below.
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            d("no imei: " + e);
        }
        // A fixed fallback keeps the imei slot of the report URLs non-empty.
        return "000000000000000";
    }

    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string, not null, when there is no telephony service.
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Zero when package info can't be read.
            return 0;
        }
    }

    public static boolean isForeignRegion(Context context) {
        // Decided by the default locale's country, not by network or SIM; an empty country counts
        // as foreign.
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Requires an active network that is connected, not one still connecting.
        return info != null && info.isConnected();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation, so it changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
