/*
 * Keeps the static, process-wide ad state shared by every ad manager subclass: fetched configs
 * keyed by ad key plus type suffix, cached adapters and layouts, and one listener map per ad type.
 * The SDK is loaded first through initSdk, and only its success callback starts the config fetch
 * whose ConfigListener fills configMap. InitRunnable then looks up a config, picks a ration by
 * weight or in sequence, and posts ReadyTask to the main thread. Network events come back through
 * DefaultAdListener, which reports them and calls the matching app listener method by reflection.
 */
package com.ralvebex.tech.adapter2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvebex.tech.AdViewLayout;
import com.ralvebex.tech.ConfigManager;
import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.ads.AdSdkLoader;
import com.ralvebex.tech.ads.listener.LoadCallback;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.listener.AdEventListener;
import com.ralvebex.tech.listener.AdListListener;
import com.ralvebex.tech.listener.AdLoadListener;
import com.ralvebex.tech.listener.AdNetworkHandler;
import com.ralvebex.tech.listener.BannerListener;
import com.ralvebex.tech.listener.BannerViewListener;
import com.ralvebex.tech.listener.InterstitialListener;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.AdConfig;
import com.ralvebex.tech.util.obj.AdConfigInfo;
import com.ralvebex.tech.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public abstract class BaseAdManager {
    /**
     * Ad keys are the caller's key with one of these suffixes appended (for example "home" becomes
     * "home_banner"), and the suffix decides which listener map and listener interface a key
     * belongs to.
     */
    public final static String BANNER_SUFFIX = "_banner";

    public final static String INSTL_SUFFIX = "_instl";
    public final static String SPREAD_SUFFIX = "_spread";
    public final static String NATIVE_SUFFIX = "_native";
    public final static String VIDEO_SUFFIX = "_video";

    /**
     * Event names passed to ConfigManager.reportEvent by DefaultAdListener: req on request, sreq
     * on load success, freq on failure, show on display or video play start, click on click.
     */
    public static final String REQ_REPORT = "req";
    public static final String SREQ_REPORT = "sreq";
    public static final String FREQ_REPORT = "freq";
    public static final String SHOW_REPORT = "show";
    public static final String CLICK_REPORT = "click";

    /**
     * Every field below is static, so all subclass instances in the process share the same
     * configs, adapters, layouts and listeners; clearCaches wipes them for every manager at once.
     */
    private static LruCache<String, AdAdapter> adapterCache;
    private static HashMap<String, AdConfig> configMap;
    private static InitConfiguration config;

    /**
     * Layouts are held through SoftReference, so a cached entry can come back empty after the
     * layout is collected; createLayout treats that like a missing entry and builds a new one.
     */
    private static HashMap<String, SoftReference<AdViewLayout>> layoutCache = new HashMap<String, SoftReference<AdViewLayout>>();

    /**
     * One listener map per ad type, keyed by the suffixed key; putAd writes to them and getAd
     * reads them, with the suffix choosing the map.
     */
    private static HashMap<String, BannerListener> bannerAds;
    private static HashMap<String, InterstitialListener> interstitialAds;
    private static HashMap<String, BannerViewListener> spreadAds;
    private static HashMap<String, AdEventListener> videoAds;
    private static HashMap<String, AdLoadListener> nativeAds;

    /**
     * Always the application context, so the manager does not keep an Activity alive; per-ad
     * contexts are stored on each AdConfig through attachContext.
     */
    protected Context appContext;
    protected Handler mainHandler = null;

    /**
     * The Handler is bound to the main looper, so tasks posted to it, such as ReadyTask, run on
     * the UI thread whatever thread posts them.
     */
    protected BaseAdManager(Context context) {
        this.appContext = context.getApplicationContext();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * keys must hold at least one element, because only keys[0] is passed to the SDK loader.
     * Configs are fetched only after onLoaded; a load error is logged and no config fetch follows.
     */
    protected void initSdk(final InitConfiguration configuration,
                           final String[] keys, final String adType) {
        AdSdkLoader.getInstance().loadSdk(appContext, keys[0], new LoadCallback() {
            @Override
            public void onLoaded() {
                loadConfigs(configuration, keys, adType);
            }

            @Override
            public void onErrorCode(int code) {
            }

            @Override
            public void onErrorMessage(String message) {
                Logger.debug("load SDK failed " + message);
            }
        });
    }

    /**
     * Lazily creates each static map that is still null, so the first manager to load configs sets
     * up state for all of them, then asks ConfigManager for the configs of the given keys and
     * type.
     */
    private void loadConfigs(final InitConfiguration configuration,
                             final String[] keys, final String adType) {
        config = configuration;

        //去重处理
        Set<String> setKeys = new HashSet<>(Arrays.asList(keys));
        // The HashSet drops duplicate keys, e.g. {"a","b","a"} becomes two keys; iteration order
        // of a HashSet is unspecified, so the original key order is not kept.
        String[] newKeys = new String[setKeys.size()];
        setKeys.toArray(newKeys);

        if (configMap == null) {
            configMap = new HashMap<>();
        }

        if (adapterCache == null) {
            // The cap is one eighth of the VM's maximum heap as returned by maxMemory, passed to
            // LruCache as its max size; the same expression is repeated in getAdapter and
            // putAdapter when the cache is null.
            final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            Logger.debug("cache size is : " + cacheSize);
            adapterCache = new LruCache<>(cacheSize);
        }
        if (layoutCache == null) {
            layoutCache = new HashMap<>();
        }
        if (bannerAds == null) {
            bannerAds = new HashMap<>();
        }
        if (interstitialAds == null) {
            interstitialAds = new HashMap<>();
        }
        if (spreadAds == null) {
            spreadAds = new HashMap<>();
        }
        if (nativeAds == null) {
            nativeAds = new HashMap<>();
        }
        if (videoAds == null) {
            videoAds = new HashMap<>();
        }

        // EVERYTIME passes true to fetchConfig; every other update mode passes false. Both paths
        // deliver results to a new ConfigListener.
        if (configuration.updateMode == InitConfiguration.UpdateMode.EVERYTIME) {
            ConfigManager.getInstance(appContext).fetchConfig(newKeys, adType, true, new ConfigListener());
        } else {
            ConfigManager.getInstance(appContext).fetchConfig(newKeys, adType, false, new ConfigListener());
        }
    }

    /**
     * The key must already be in configMap; an absent key makes get return null and getInfo throw.
     */
    public AdConfigInfo getConfigInfo(String adKey) {
        return configMap.get(adKey).getInfo();
    }

    public static InitConfiguration getConfiguration() {
        return config;
    }

    /**
     * 根据传入key获取内存中的adapter，如果内存中有，就返回，如果找不到返回null
     */
    protected AdAdapter getAdapter(String adKey) {
        // Returns null both when the key is not cached and when the cache itself was null and has
        // just been recreated, so callers cannot tell the two cases apart.
        AdAdapter adAdap = null;
        if (adapterCache == null) {
            final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            Logger.debug("cache size is : " + cacheSize);
            adapterCache = new LruCache<>(cacheSize);
            Logger.debug("cache has been released,init again");
        } else {
            // The loop only logs each cached key and its adapter; the iterator comes from a
            // snapshot, so it walks a copy of the entries.
            Iterator<String> iter = adapterCache.snapshot().keySet().iterator();
            for (int i = 0; i < adapterCache.size(); i++) {
                String key = iter.next();
                Logger.debug("getAdpter Maps " + key + " : "
                        + adapterCache.get(key));
            }

            adAdap = adapterCache.get(adKey) == null ? null : adapterCache
                    .get(adKey);
        }

        return adAdap;
    }

    /**
     * Stops ConfigManager's executor with shutdownNow, which interrupts running tasks and drops
     * queued ones, then empties every shared map; afterwards hasConfig is false for every key
     * until configs are fetched again. Any exception is printed and the remaining steps are
     * skipped.
     */
    public void clearCaches() {
        try {
            //回收线程
            if (getExecutor() != null) {
                getExecutor().shutdownNow();
            }
            if (layoutCache != null) {
                layoutCache.clear();
            }
            if (configMap != null) {
                configMap.clear();
            }
            if (adapterCache != null) {
                adapterCache.evictAll();
            }
            if (bannerAds != null) {
                bannerAds.clear();
            }
            if (interstitialAds != null) {
                interstitialAds.clear();
            }
            if (spreadAds != null) {
                spreadAds.clear();
            }
            if (nativeAds != null) {
                nativeAds.clear();
            }
            if (videoAds != null) {
                videoAds.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The suffix is appended before storing, so putAd("home", "_banner", l) stores l under
     * "home_banner" in bannerAds. adObject must implement the listener type of its suffix or the
     * cast throws ClassCastException; an unknown suffix only logs.
     */
    protected void putAd(String adsStatus, String suffix, Object adObject) {
        adsStatus = adsStatus + suffix;
        if (suffix.equals(BANNER_SUFFIX)) {
            if (bannerAds == null) {
                bannerAds = new HashMap<>();
            }
            bannerAds.put(adsStatus, (BannerListener) adObject);
        } else if (suffix.equals(INSTL_SUFFIX)) {
            if (interstitialAds == null) {
                interstitialAds = new HashMap<>();
            }
            interstitialAds.put(adsStatus, (InterstitialListener) adObject);
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            if (spreadAds == null) {
                spreadAds = new HashMap<>();
            }
            spreadAds.put(adsStatus, (BannerViewListener) adObject);
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            if (nativeAds == null) {
                nativeAds = new HashMap<>();
            }
            nativeAds.put(adsStatus, (AdLoadListener) adObject);
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            if (videoAds == null) {
                videoAds = new HashMap<>();
            }
            videoAds.put(adsStatus, (AdEventListener) adObject);
        } else {
            Logger.debug("error suffix");
        }
    }

    /**
     * adsStatus may come with or without a suffix; the suffix parameter alone picks the map, so it
     * must match the type the listener was stored under.
     */
    public Object getAd(String adsStatus, String suffix) {
        Logger.debug(adsStatus + "  :  " + suffix);

        // The suffix is appended only when adsStatus does not already end in any of the five
        // suffixes, e.g. ("home", "_instl") looks up "home_instl" while ("home_instl", "_instl")
        // is left unchanged.
        if (!TextUtils.isEmpty(suffix) && !(adsStatus.endsWith(BANNER_SUFFIX)
                || adsStatus.endsWith(INSTL_SUFFIX)
                || adsStatus.endsWith(SPREAD_SUFFIX)
                || adsStatus.endsWith(NATIVE_SUFFIX)
                || adsStatus.endsWith(VIDEO_SUFFIX))) {
            adsStatus = adsStatus + suffix;
        }

        Object object = null;
        // Each branch returns null when the key is absent; these maps are only created by
        // loadConfigs or putAd, so one of them must have run for the suffix first.
        if (suffix.equals(BANNER_SUFFIX)) {
            object = bannerAds.get(adsStatus) == null ? null : bannerAds
                    .get(adsStatus);
        } else if (suffix.equals(INSTL_SUFFIX)) {
            object = interstitialAds.get(adsStatus) == null ? null : interstitialAds
                    .get(adsStatus);
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            object = spreadAds.get(adsStatus) == null ? null : spreadAds
                    .get(adsStatus);
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            object = nativeAds.get(adsStatus) == null ? null : nativeAds
                    .get(adsStatus);
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            object = videoAds.get(adsStatus) == null ? null : videoAds
                    .get(adsStatus);
        } else {
            Logger.debug("error suffix");
        }
        return object;
    }

    /**
     * 获取config中对应的index
     */
    public int getConfigIndex(String adKey) {
        // The index is the value InitRunnable stores from its delay; the key must be present in
        // configMap.
        return configMap.get(adKey).getIndex();
    }

    /**
     * 改变config中的index值
     */
    protected void setConfigIndex(String adKey, int index) {
        // Dereferences the config directly, so callers such as InitRunnable check hasConfig first.
        configMap.get(adKey).setIndex(index);

    }

    /**
     * Does nothing when configMap is empty or lacks the key, so a context can only be attached
     * after configs have been loaded.
     */
    private void attachContext(String adKey, Context context) {
        if (configMap.size() == 0 || (configMap.get(adKey) == null)) {
            return;
        }
        configMap.get(adKey).setContext(context);
    }

    /**
     * Null-safe: returns null for an unknown key, and that null context then flows into
     * createLayout.
     */
    public Context getConfigContext(String adKey) {
        return configMap.get(adKey) == null ? null
                : configMap.get(adKey).getContext();
    }

    /**
     * The executor belongs to the ConfigManager singleton, so shutting it down in clearCaches
     * affects every manager using that ConfigManager.
     */
    protected ScheduledExecutorService getExecutor() {
        return ConfigManager.getInstance(appContext).getExecutor();
    }

    /**
     * Synchronized on this manager instance only; the map is static, so calls on different
     * instances are not serialized against each other.
     */
    protected synchronized AdConfig getConfig(String adKey) {
        return configMap.get(adKey);
    }

    /**
     * Returns the ration chosen and stored by InitRunnable, or null when the config is missing or
     * no ration has been set.
     */
    protected synchronized Ration getRation(String adKey) {
        return configMap.get(adKey) == null ? null : configMap.get(adKey)
                .getActiveRation();
    }

    /**
     * Recreates the cache if it is null, then stores the adapter, replacing any earlier adapter
     * under the same key, and logs every cached entry.
     */
    protected void putAdapter(String adKey, AdAdapter adapter) {
        if (adapterCache == null) {
            final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            Logger.debug("cache size is : " + cacheSize);
            adapterCache = new LruCache<>(cacheSize);
            Logger.debug("cache has been released,init again");
        }
        adapterCache.put(adKey, adapter);
        Logger.debug("adapter size is : " + adapterCache.size());
        Iterator<String> iter = adapterCache.snapshot().keySet().iterator();
        for (int i = 0; i < adapterCache.size(); i++) {
            String key = iter.next();
            Logger.debug("adapter has key=" + key + " adapter ="
                    + adapterCache.get(key));
        }
    }

    /**
     * Uses the context attached to viewId's config, and reuses a cached layout when one is still
     * reachable.
     */
    @Deprecated
    public synchronized AdViewLayout createLayout(BaseAdManager adapter,
                                                  String viewId) {
        return createLayout(getConfigContext(viewId), adapter, viewId);
    }

    /**
     * With cacheable true a new layout is always built and replaces any cached entry for viewId;
     * with false it goes through the reuse path of the context form.
     */
    @Deprecated
    public synchronized AdViewLayout createLayout(BaseAdManager adapter,
                                                  String viewId, boolean cacheable) {
        AdViewLayout container = null;
        try {
            if (cacheable) {
                if (layoutCache == null) {
                    layoutCache = new HashMap<>();
                }
                // config is the static InitConfiguration set in loadConfigs, so this path needs
                // configs to have been loaded first.
                container = new AdViewLayout(getConfigContext(viewId),
                        adapter);
                // CANCLOSED turns the layout's close button on; any other switcher value turns it
                // off.
                if (config.bannerSwitcher == InitConfiguration.BannerSwitcher.CANCLOSED) {
                    container.setCloceBtn(true);
                } else {
                    container.setCloceBtn(false);
                }
                layoutCache.put(viewId, new SoftReference<>(container));
                Ration activeRation = getRation(viewId);
                if (activeRation != null) {
                    container.setActiveRation(activeRation);
                }
            } else {
                container = createLayout(getConfigContext(viewId),
                        adapter, viewId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return container;
    }

    /**
     * Returns the cached layout for viewId if its SoftReference still holds one; otherwise builds,
     * configures and caches a new one. Any exception is printed and the layout built so far,
     * possibly null, is returned.
     */
    protected synchronized AdViewLayout createLayout(Context context,
                                                     BaseAdManager adapter, String viewId) {
        AdViewLayout adViewLayout = null;
        try {
            if (layoutCache == null) {
                layoutCache = new HashMap<>();
            }
            // Both a missing key and a collected reference give null here, and either case leads
            // to a new layout.
            adViewLayout = layoutCache.get(viewId) == null ? null
                    : layoutCache.get(viewId).get();
            if (adViewLayout == null) {
                adViewLayout = new AdViewLayout(context, adapter);
                if (config.bannerSwitcher == InitConfiguration.BannerSwitcher.CANCLOSED) {
                    adViewLayout.setCloceBtn(true);
                } else {
                    adViewLayout.setCloceBtn(false);
                }

                layoutCache.put(viewId, new SoftReference<>(adViewLayout));
            }
            // The active ration is applied on every call, including reuse, so a cached layout
            // picks up the ration chosen most recently for viewId.
            Ration activeRation = getRation(viewId);
            if (activeRation != null) {
                adViewLayout.setActiveRation(activeRation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adViewLayout;
    }

    /**
     * 根据权重来选择出相应的ration
     *
     * @return Ration对象
     */
    protected synchronized Ration selectRation(AdConfig config) {
        // A null config is only logged here; the code below still dereferences it.
        if (config == null) {
            Logger.debug("getRation is null");
        }

        // rand is uniform in [0, 100). With weights 30, 50 and 20 and rand 65.0, the running total
        // is 30 after the first ration, which is below 65, and 80 after the second, which reaches
        // 65, so the second ration is returned.
        double rand = (new Random().nextDouble()) * 100.0D;
        double total = 0.0D;
        Iterator<Ration> iterator;
        // sequentialMode 0 means weighted choice over a fresh iterator each time; any other value
        // uses the iterator stored on the config, so each call moves one ration further along it
        // until prepareRations resets it.
        if (Logger.sequentialMode == 0) {
            iterator = config.getRations().iterator();
        } else {
            iterator = config.getRationIterator();
        }

        Ration activeRation = null;
        while (iterator.hasNext()) {
            activeRation = iterator.next();
            if (Logger.sequentialMode == 0) {
                total += activeRation.weight;
                if (total >= rand) {
                    return activeRation;
                }
            } else {
                return activeRation;
            }
        }

        // Reached when the list is empty, which returns null, or when the weights add up to less
        // than rand, which returns the last ration in the list.
        return activeRation;
    }

    /**
     * Returns null when the iterator is null or has no more elements, otherwise advances it by
     * one.
     */
    protected synchronized Ration nextRation(Iterator<Ration> iterator) {
        Ration activeRation = null;
        if (iterator != null && iterator.hasNext()) {
            activeRation = iterator.next();
        }
        return activeRation;
    }

    /**
     * Counts suffixed config entries, and gives 0 before loadConfigs has created the map.
     */
    protected synchronized int getConfigCount() {
        return configMap != null ? configMap.size() : 0;
    }

    /**
     * Always ends by resetting the config's ration iterator, even when the reflection lookup
     * fails, because the finally block also runs on that early return.
     */
    protected synchronized void prepareRations(AdConfig config) {
        try {
            // The ad fill ration is inserted only when this class can be loaded; a
            // ClassNotFoundException skips the insertion but still reaches the finally block.
            Class<?> adViewUtils = Class
                    .forName("com.ralvebex.tech.sub.utils.AdViewUtils");
            List<Ration> recList = null;
            if (configMap != null) {
                // The list is looked up under the config key concatenated with its net type, and
                // replaces the config's rations only when such an entry exists.
                recList = (List<Ration>) configMap.get(config.getKey()
                        + config.getNetType());
            }
            if (recList != null) {
                config.setRations(recList);
            }
            if (adViewUtils != null && config.isAdFillEnabled()) {
                insertRation(config.getRations(), config.getKey(),
                        config.getNetType(), Logger.totalNum, Logger.canNum, Logger.threshold);
            }
        } catch (ClassNotFoundException e) {
            return;
        } finally { // 每次添加完成后刷新列表
            // Refreshing the iterator here restarts sequential selection from the first ration
            // after each insertion.
            config.setRationIterator(config.getRations().iterator());
        }
    }

    /**
     * Mutates and returns the same list. totalNum and canNum come from Logger counters, and their
     * ratio against threhold decides whether the fill ration goes last or first.
     */
    protected List<Ration> insertRation(List<Ration> rationList,
                                        String parentKey, String netType, int totalNum, int canNum,
                                        double threhold) {
        int totalSumNum = canNum + totalNum;

        // Only the first ration with type 997 is removed, then the loop stops.
        for (int index = 0; index < rationList.size(); index++) {
            if (rationList.get(index).type == 997) {
                rationList.remove(index);
                break;
            }
        }

        // With totalNum 3 and canNum 1 the sum is 4 and the ratio 0.75; against a threshold of 0.5
        // the fill ration is appended at the end, while a ratio of 0.25 would put it at index 0.
        if (totalSumNum != 0) {
            if (((double) totalNum / (double) totalSumNum) > threhold) {//放在最后一个出广告
                if (rationList.isEmpty()) {
                    rationList.add(0, ConfigManager.getInstance(appContext).createAdFillRation(parentKey, netType));
                } else {
                    rationList.add(rationList.size(), ConfigManager.getInstance(appContext).createAdFillRation(parentKey, netType));
                }
            } else {//放在第一个出广告
                rationList
                        .add(0, ConfigManager.getInstance(appContext).createAdFillRation(parentKey, netType));
            }
        } else {
            // When both counters are 0 the fill ration is appended at the end, or becomes the only
            // element of an empty list.
            int index = rationList.isEmpty() ? 0 : rationList.size();
            rationList.add(index,ConfigManager.getInstance(appContext).createAdFillRation(parentKey, netType));
        }

        return rationList;
    }

    /**
     * Replaces the layout's content with adView, sized by the ration type. Views are removed
     * before the null-ration check, so a null ration leaves the layout empty.
     */
    public void addAdView(AdViewLayout adViewLayout, View adView,
                          Ration activeRation) {
        if (adViewLayout == null || adView == null) {
            return;
        }
        try {
            double density = 2D;
            Context context = adViewLayout.getContext();
            // Clearing first keeps only the newest ad view in the container.
            adViewLayout.removeAllViews();
            if (activeRation == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = null;
            try {
                // Density is read by reflection and stays 2 if the call fails or its result cannot
                // be parsed as a double.
                density = Double.valueOf(Logger.invokeStaticMethod(
                        "com.ralvebex.tech.sub.utils.AdViewUtils", "getDensity",
                        new Class[]{Context.class}, new Object[]{context})
                        .toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Types 28 and 24 fill the width with wrapped height, the same size as the default
            // branch at the end.
            if (activeRation.type == 28 || activeRation.type == 24) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else if (activeRation.type == 7 || activeRation.type == 64) {
                // Fixed 50-unit height scaled by density, e.g. a density of 2 gives 100 pixels.
                int bannerHeight = (int) (50 * density);
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            } else if (activeRation.type == 3) {
                // This branch uses the display metrics density, not the reflected one: at 3.0 it
                // gives 960 by 150 pixels.
                float densityF = adViewLayout.getContext().getResources()
                        .getDisplayMetrics().density;
                layoutParams = new RelativeLayout.LayoutParams(
                        Math.round(320.0f * densityF),
                        Math.round(50.0f * densityF));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (activeRation.type == 998 || activeRation.type == 997) {

                // Starts from 320 by 50 scaled by the reflected density; BANNER_SMART and unlisted
                // sizes keep that value.
                int widthD = (int) (320 * density);
                int heightD = (int) (50 * density);
                switch (getConfiguration().bannerSize) {
                    case BANNER_SMART:

                        break;
                    case BANNER_AUTO_FILL:
                        // Full screen width with a 6.4 width-to-height ratio, e.g. a 1080-pixel
                        // width gives a height of 168, since 1080 / 6.4 = 168.75 is truncated.
                        widthD = Logger.getScreenWidth(context);
                        heightD = (int) (widthD / 6.4);
                        break;
                    case BANNER_480X75:
                        widthD = (int) (480 * density);
                        heightD = (int) (75 * density);
                        break;
                    case BANNER_728X90:
                        widthD = (int) (728 * density);
                        heightD = (int) (90 * density);
                        break;
                    default:
                        break;
                }
                layoutParams = new RelativeLayout.LayoutParams(widthD, heightD);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Every branch ends centred in the parent, and the view goes in at index 0, behind any
            // later children.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adViewLayout.addView(adView, 0, layoutParams);
            adViewLayout.setActiveRation(activeRation);
            adViewLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the active ration under the banner-suffixed key, so adsStatus may be passed with or
     * without "_banner". Density comes from the application context, unlike addAdView, and
     * defaults to 2.
     */
    public void addBannerView(AdViewLayout adViewLayout, View adView,
                              String adsStatus) {
        if (adViewLayout == null || adView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams;
        double density = 2D;

        try {
            density = Double.valueOf(Logger.invokeStaticMethod(
                    "com.ralvebex.tech.sub.utils.AdViewUtils", "getDensity",
                    new Class[]{Context.class}, new Object[]{appContext})
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adViewLayout.removeAllViews();

        // The suffix is appended only when missing, e.g. "home" becomes "home_banner" and
        // "home_banner" is left unchanged.
        if (!adsStatus.endsWith(BANNER_SUFFIX)) {
            adsStatus += BANNER_SUFFIX;
        }
        Ration activeRation = getRation(adsStatus);
        if (activeRation == null) {
            Logger.debug("activaRtion is null");
            return;
        }

        // For types 33 and 42 an empty LinearLayout is added first; adView is then inserted at
        // index 0, in front of it in child order.
        if (activeRation.type == 33 || activeRation.type == 42) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(13);
            adViewLayout.addView(new LinearLayout(adViewLayout.getContext()));
        } else {
            // Type 59 uses a fixed 50-unit height scaled by density only when adSize is BANNER,
            // otherwise wrapped height.
            if (activeRation.type == 59) {
                switch (config.adSize) {
                    case BANNER:
                        layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) (50 * density));
                        layoutParams.addRule(
                                RelativeLayout.CENTER_IN_PARENT, -1);
                        break;
                    default:
                        layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(
                                RelativeLayout.CENTER_IN_PARENT, -1);
                        break;
                }
            } else {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams
                        .addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            }
        }

        // Child index 0 places the ad below any children added earlier in drawing order.
        adViewLayout.addView(adView, 0, layoutParams);
        adViewLayout.setActiveRation(activeRation);
    }

    /**
     * False for a null map, an empty map, or a key without a config; the key must include its type
     * suffix.
     */
    protected boolean hasConfig(String key) {
        return !(configMap == null || configMap.size() == 0 || (configMap.get(key) == null));
    }

    /**
     * Resolves the listener interface from the suffix and the app listener from the per-type map,
     * renames the event through listenerMethod, then calls it by reflection. An unknown suffix
     * does nothing, and a missing listener is only logged in invokeMethod.
     */
    protected void invokeListener(BaseAdManager adapter, String parentKey, String suffix, String method, Object[] args) {
        Class<?> innerInterface = getListenerClass(suffix);

        if (innerInterface != null) {
            Object interfaces = adapter.getAd(parentKey, suffix);
            invokeMethod(innerInterface, listenerMethod(suffix, method), interfaces, args);
        }
    }

    // The handler names events as the listeners once did; each suffix's listener now names them so.
    private static final String[] LISTENER_METHODS = {
            "_native onAdFailed onLoadFailed", "_native onAdRecieved onLoadFinished",
            "_native onAdStatusChanged onLoadDelayed",
            "_banner onAdRecieved onAdLoaded", "_banner onAdClick onAdClicked",
            "_banner onAdDisplay onAdImpression", "_banner onAdClose onAdClosed",
            "_instl onAdRecieved onAdLoaded", "_instl onAdClick onAdClicked",
            "_instl onAdDisplay onAdImpression", "_instl onAdDismiss onAdDismissed",
            "_spread onAdFailed onBannerFailed", "_spread onAdRecieved onBannerLoaded",
            "_spread onAdSpreadNotifyCallback onBannerShown", "_spread onAdClick onBannerClicked",
            "_spread onAdDisplay onBannerImpression", "_spread onAdClose onBannerClosed",
            "_video onAdFailed onAdFailed", "_video onAdPlayEnd onAdResult", "_video onAdClose onAdHidden",
            "_video onAdPlayStart onAdPlayStarted", "_video onAdRecieved onAdLoaded"};

    /**
     * Each entry holds a suffix, an event name and a method name separated by spaces. ("_banner",
     * "onAdClick") gives "onAdClicked"; a pair with no entry, such as ("_native", "onAdClick"),
     * returns the event name itself.
     */
    private static String listenerMethod(String suffix, String event) {
        for (String entry : LISTENER_METHODS) {
            String[] names = entry.split(" ");
            if (names[0].equals(suffix) && names[1].equals(event)) {
                return names[2];
            }
        }
        return event;
    }

    /**
     * Removes every occurrence of each suffix anywhere in the string, not only at the end, e.g.
     * "home_banner" becomes "home".
     */
    protected String stripSuffix(String adsStatus) {
        return adsStatus.replace(BANNER_SUFFIX, "").replace(INSTL_SUFFIX, "").replace(SPREAD_SUFFIX, "").replace(NATIVE_SUFFIX, "")
                .replace(VIDEO_SUFFIX, "");
    }

    /**
     * Class.getMethod matches declared parameter types exactly, so runtime argument classes are
     * mapped first: the three layout classes become ViewGroup, Integer becomes int, and all others
     * keep their own class. Any failure, including a missing method or an exception thrown inside
     * the listener, is printed and not rethrown.
     */
    protected void invokeMethod(Class<?> clazz, String method, Object target, Object[] args) {
        try {
            if (target == null) {
                Logger.debug("interfaces is null");
            } else {
                // Every element of args must be non-null, because getClass is called on each one.
                Class<?>[] clazzType = new Class<?>[args.length];
                for (int i = 0; i < args.length; i++) {
                    if (args[i].getClass() == RelativeLayout.class || args[i].getClass() == LinearLayout.class || args[i].getClass() == FrameLayout.class) {
                        clazzType[i] = ViewGroup.class;
                    } else if (args[i].getClass() == Integer.class) {
                        clazzType[i] = int.class;
                    } else {
                        clazzType[i] = args[i].getClass();
                    }
                }

                Method active = clazz.getMethod(method, clazzType);
                active.invoke(target, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the listener interface for each suffix, matching the casts in putAd; an unknown suffix
     * returns null, which invokeListener treats as nothing to call.
     */
    protected Class<?> getListenerClass(String suffix) {
        if (suffix.equals(BANNER_SUFFIX)) {
            return BannerListener.class;
        } else if (suffix.equals(INSTL_SUFFIX)) {
            return InterstitialListener.class;
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            return BannerViewListener.class;
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            return AdLoadListener.class;
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            return AdEventListener.class;
        } else {
            return null;
        }
    }

    /**
     * The lifecycle hooks below are run by StartTask, FailTask and ReadyTask and by
     * DefaultAdListener, always with the suffixed key.
     */
    protected abstract void startAd(String adKey);

    protected abstract void startAdDelayed(String adKey, int delay);

    protected abstract void failAd(String adKey);

    protected abstract void destroyAd(String adKey);

    protected abstract void readyAd(String adKey);

    /**
     * Default network callbacks: each one reports the event through ConfigManager and/or forwards
     * it to the app listener found by the ration's parent key and suffix, or moves the manager's
     * lifecycle on.
     */
    public static class DefaultAdListener implements AdNetworkHandler {
        @Override
        public void requestAd(Context context, BaseAdManager adManager, Ration r, String adKey) {
            // Reports the request under the ration's suffix; no listener is called here.
            ConfigManager.getInstance(adManager.appContext)
                    .reportEvent(getSuffix(r), REQ_REPORT, r);
        }

        @Override
        public void notifyAdLoaded(Context context, BaseAdManager adManager, Ration r, String adKey) {
            Logger.info("-------------------onSuccesed------------------");
            // Banner adapters call destroyAd instead of a listener, native managers get nothing
            // here, and every other type receives onAdRecieved, renamed per suffix, e.g.
            // "onAdLoaded" for "_instl".
            if (adManager instanceof BannerAdapter) {
                adManager.destroyAd(r.suffixKey);
            } else if (adManager instanceof NativeAdManager) {
                // ignore
            } else {
                adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                        "onAdRecieved", new String[]{adManager.stripSuffix(adKey)});
            }

            // Resets the ration iterator after each load so the next selection starts from the
            // refreshed list; getConfig must find the ration's suffixed key.
            adManager.prepareRations(adManager.getConfig(r.suffixKey));
            ConfigManager.getInstance(adManager.appContext)
                    .reportEvent(getSuffix(r), SREQ_REPORT, r);
        }

        @Override
        public void notifyAdFailed(Context context, BaseAdManager adManager, Ration r, String adKey) {
            Logger.info("-------------------onFailed------------------");
            // Both banner manager types skip the listener call, but failAd and the freq report
            // still run for them.
            if (!(adManager instanceof BannerAdapter || adManager instanceof BannerAdManager)) {
                adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                        "onAdFailed", new String[]{adManager.stripSuffix(adKey)});
            }

            adManager.failAd(r.suffixKey);
            ConfigManager.getInstance(adManager.appContext)
                    .reportEvent(getSuffix(r), FREQ_REPORT, r);
        }

        @Override
        public void notifyAdReady(Context context, BaseAdManager adManager, Ration r, String adKey) {
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                    "onAdReady", new String[]{adManager.stripSuffix(adKey)});
        }

        @Override
        public void notifyAdShown(Context context, BaseAdManager adManager, Ration r, String adKey) {
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                    "onAdDisplay", new String[]{adManager.stripSuffix(adKey)});
            ConfigManager.getInstance(adManager.appContext)
                    .reportEvent(getSuffix(r), SHOW_REPORT, r);
        }

        @Override
        public void notifyAdClicked(Context context, BaseAdManager adManager, Ration r, String adKey) {
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                    "onAdClick", new String[]{adManager.stripSuffix(adKey)});
            ConfigManager.getInstance(adManager.appContext)
                    .reportEvent(getSuffix(r), CLICK_REPORT, r);
        }

        @Override
        public void notifyAdClosed(Context context, BaseAdManager adManager, Ration r, String adKey) {
            // Interstitials send onAdDismiss, renamed to onAdDismissed; other types send
            // onAdClose, which has no "_native" entry and so keeps its name for native listeners.
            if (adManager instanceof InterstitialAdapter) {//判断广告类型
                adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                        "onAdDismiss", new String[]{adManager.stripSuffix(adKey)});
            } else {
                adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                        "onAdClose", new String[]{adManager.stripSuffix(adKey)});
            }
        }

        @Override
        public void notifyAdFinished(Context context, BaseAdManager adManager, Ration r, String adKey) {
            // The rations are refreshed before the ad is destroyed.
            adManager.prepareRations(adManager.getConfig(r.suffixKey));
            adManager.destroyAd(r.suffixKey);
        }

        @Override
        public void handleAdList(Context context, BaseAdManager adManager, Ration r,
                                 String viewId, List<NativeAdHolder> adList) {
            // Unlike the other callbacks, the argument list holds the ad list as well as the
            // stripped key.
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r), "onAdRecieved",
                    new Object[]{adManager.stripSuffix(viewId), adList});
        }

        @Override
        public void requestAdDelayed(Context context, BaseAdManager adManager, Ration r,
                                     String adKey, int timeout) {
            // The timeout is boxed to Integer and mapped back to int by invokeMethod; for
            // "_native" the event becomes onLoadDelayed.
            adManager.invokeListener(adManager, r.parentKey,
                    getSuffix(r), "onAdStatusChanged",
                    new Object[]{adManager.stripSuffix(adKey), timeout});
        }

        @Override
        public void showBannerAd(Context context, BaseAdManager adManager, Ration r, String adKey,
                                 ViewGroup bannerRootView, int adWidth, int adHeight) {
            // The root view is matched as ViewGroup when it is one of the three mapped layout
            // classes, and width and height become int parameters.
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r), "onAdSpreadNotifyCallback",
                    new Object[]{adManager.stripSuffix(adKey), bannerRootView, adWidth, adHeight});
        }

        @Override
        public void notifyAdPlayStarted(Context context, BaseAdManager adManager, Ration r, String adKey) {
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r),
                    "onAdPlayStart", new Object[]{adManager.stripSuffix(adKey)});
            ConfigManager.getInstance(adManager.appContext)
                    .reportEvent(getSuffix(r), SHOW_REPORT, r);
        }

        @Override
        public void setAdResult(Context context, BaseAdManager adManager, Ration r, String adKey, Boolean isSuccess) {
            // isSuccess keeps the Boolean class when the method is looked up, so the listener
            // method must declare a Boolean parameter.
            adManager.invokeListener(adManager, r.parentKey, getSuffix(r), "onAdPlayEnd", new Object[]{adManager.stripSuffix(adKey),isSuccess});
        }

        /**
         * Derives the suffix by removing the parent key from the suffixed key, e.g. "abc_banner"
         * with parent "abc" gives "_banner"; a null ration gives null.
         */
        private String getSuffix(Ration r) {
            return r == null ? null : r.suffixKey.replace(r.parentKey, "");
        }
    }

    /*************************** runnables*****************************/

    /**
     * 启动广告的 声明不会导致内存泄露的Runnable
     */
    protected static class StartTask implements Runnable {
        /**
         * The SoftReference lets a queued task do nothing, instead of running, once the manager
         * has been collected.
         */
        private SoftReference<BaseAdManager> adRef;
        private String adKey;

        public StartTask(BaseAdManager adManager, String key) {
            adKey = key;
            adRef = new SoftReference<>(adManager);
        }

        @Override
        public void run() {
            // Read once into a local so the reference cannot be cleared between the null check and
            // the call.
            BaseAdManager adManager = adRef.get();
            if (adManager != null) {
                adManager.startAd(adKey);
            }
        }
    }

    /**
     * 加载广告失败时声明的Runnable
     */
    protected static class FailTask implements Runnable {
        /**
         * Same structure as StartTask, but runs the failure hook.
         */
        private SoftReference<BaseAdManager> adRef;
        private String adKey;

        public FailTask(BaseAdManager adManager, String key) {
            adKey = key;
            adRef = new SoftReference<>(adManager);
        }

        @Override
        public void run() {
            BaseAdManager adManager = adRef.get();
            if (adManager != null) {
                adManager.failAd(adKey);
            }
        }
    }

    /**
     * 准备好广告时声明的Runnable
     */
    protected static class ReadyTask implements Runnable {
        /**
         * Posted to the main handler by InitRunnable once a ration has been chosen, so readyAd
         * runs on the UI thread.
         */
        private SoftReference<BaseAdManager> adRef;
        private String adKey;

        public ReadyTask(BaseAdManager adManager, String key) {
            adKey = key;
            adRef = new SoftReference<>(adManager);
        }

        @Override
        public void run() {
            BaseAdManager adManager = adRef.get();
            if (adManager != null) {
                adManager.readyAd(adKey);
            }
        }
    }

    /**
     * 初始化config的runnable，不会造成内存泄露
     */
    protected class InitRunnable implements Runnable {
        /**
         * prefix is the caller's ad key and suffix the type suffix; run joins them into fullKey.
         * The manager is held weakly, and adRef.get() is used without a null check.
         */
        private String prefix;
        private WeakReference<BaseAdManager> adRef;
        private Context context;
        private int delay;
        private String suffix;
        private String fullKey;

        public InitRunnable(Context ctx, BaseAdManager adapter, String adKey, String suffix, int delay) {
            this.adRef = new WeakReference<>(adapter);
            this.prefix = adKey;
            this.context = ctx;
            // Delays from 1 to 5 are kept and anything else becomes 1, e.g. 3 stays 3 while 0 or 8
            // become 1. The four-argument constructor leaves delay at Java's default of 0.
            this.delay = delay > 0 && delay <= 5 ? delay : 1;//手动添加延时时间
            this.suffix = suffix;
        }

        public InitRunnable(Context ctx, BaseAdManager adapter, String adKey, String adsStatus) {
            this.adRef = new WeakReference<>(adapter);
            this.context = ctx;
            this.prefix = adKey;
            this.suffix = adsStatus;
        }

        @Override
        public synchronized void run() {
            try {
                // The suffixed key addresses configMap, while listener calls use the bare prefix
                // with the suffix passed separately.
                fullKey = prefix + suffix;
                Logger.debug("InitRunnable: " + prefix);

                //判断缓存中是否存在config
                if (!hasConfig(fullKey)) {
                    // A missing config, for example before the fetch has returned, reports
                    // onAdFailed to the app listener rather than failing through failAd.
                    Logger.debug("Can not find the config with key, plz check later");
                    invokeListener(adRef.get(), prefix, suffix, "onAdFailed", new String[]{prefix});
                } else {
                    if (context != null) {
                        attachContext(fullKey, context);
                    }
                    // The delay is stored as the config's index, which getConfigIndex later
                    // returns.
                    setConfigIndex(fullKey, delay);//手动添加延时时间

                    // getConfig is non-null here because hasConfig just passed for fullKey.
                    Ration r = selectRation(getConfig(fullKey));
                    if (r == null) {
                        adRef.get().failAd(fullKey);
                    } else {
                        // Stores the chosen ration on the config so getRation and createLayout can
                        // find it.
                        configMap.get(fullKey).setActiveRation(r);
                        // readyAd runs later on the main thread, while the start report is sent
                        // right away from this thread.
                        mainHandler.post(new ReadyTask(adRef.get(), fullKey));
                        ConfigManager.getInstance(context).sendReport(r.startReportUrl, r);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeListener(adRef.get(), prefix, suffix, "onAdFailed", new String[]{prefix});
            }
        }
    }

    /*************************** config listener *****************************/

    /**
     * fetchConfig回调
     */
    private class ConfigListener implements AdListListener {
        /**
         * Cached and network results are handled the same way; each call merges its configs into
         * configMap.
         */
        @Override
        public void onListLoaded(List<AdConfig> listKeys) {
            Logger.debug("onConfigLoadedFromCache");
            cacheConfigs(listKeys);
        }

        @Override
        public void onListUpdated(List<AdConfig> listKeys) {
            Logger.debug("onConfigLoadedFromInternet");
            cacheConfigs(listKeys);
        }

        @Override
        public void onListStarted(String message) {
            Logger.debug("onConfigLoadedFialed " + message);
        }

        /**
         * Entries under the same key are replaced by the new config, but a context attached
         * earlier is copied across first, so configs fetched after InitRunnable ran keep their
         * context. Keys that are not in the new list stay in the map.
         */
        private void cacheConfigs(List<AdConfig> configList) {
            try {
                for (AdConfig targetConfig : configList) {
                    // containsKey and the null check both matter, because a key can map to null.
                    if (configMap.containsKey(targetConfig.getKey())) {
                        AdConfig oldConfig = configMap.get(targetConfig.getKey());
                        if (oldConfig != null) {
                            //替换之前已经添加的context
                            Context ctx = oldConfig.getContext();
                            targetConfig.setContext(ctx);
                        }
                    }
                    //这里对预加载的replace
                    configMap.put(targetConfig.getKey(), targetConfig);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
