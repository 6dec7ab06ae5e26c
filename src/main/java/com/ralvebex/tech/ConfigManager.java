/*
 * Loads ad placement configuration for the type suffixes "_banner", "_instl", "_spread", "_native"
 * and "_video", and turns it into AdConfig objects with sorted Ration lists handed to an
 * AdListListener. The data comes from three places: bundled asset files, a per-key
 * SharedPreferences cache, and HTTP responses. fetchConfig posts a ConfigFetchTask to one
 * single-thread scheduled executor, and that executor also runs later refreshes and the report
 * pings. Device details gathered once in the constructor feed the request URLs. Parsing writes
 * each accepted entry back to the cache and overwrites static Logger fields such as configVersion,
 * afpRate and sequentialMode.
 */
package com.ralvebex.tech;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ralvebex.tech.listener.AdListListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.base64.TextCipher;
import com.ralvebex.tech.util.obj.AdConfig;
import com.ralvebex.tech.util.obj.AdConfigInfo;
import com.ralvebex.tech.util.obj.Ration;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

	/**
	 * Freshness limit for readCache: 600,000 ms. loadCache, used on the offline banner path, does
	 * not check age.
	 */
	private static final int CACHE_TTL_MS = 10 * 60 * 1000;
	/**
	 * Used as both the connect and the read timeout in pingUrl.
	 */
	private static final int CONNECT_TIMEOUT_MS = 5 * 1000;

	private static final String CONFIG_KEY = "config";
	/**
	 * Preference key for the save time; the config text itself is stored under the literal key
	 * "value".
	 */
	private static final String TIME_KEY = "time";

	/**
	 * Single-threaded, so fetches, refreshes and pings run one after another and never overlap.
	 */
	private ScheduledExecutorService executor;

	/**
	 * Maps joined keys plus type, e.g. "a,b_banner", to the periodic refresh for that key set. A
	 * repeat fetch cancels the old refresh instead of stacking a second one.
	 */
	private HashMap<String, ScheduledFuture<?>> refreshTasks = new HashMap<String, ScheduledFuture<?>>();

	/**
	 * Created on first use; later getInstance calls ignore their context argument.
	 */
	private static ConfigManager instance;

	private ConfigManager(Context context) {
		// Must be set before initDeviceInfo, which does nothing while appContext is null.
		this.appContext = context.getApplicationContext();
		executor = Executors.newSingleThreadScheduledExecutor();
		initDeviceInfo();
	}

	public static ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
		return instance;
	}

	public ScheduledExecutorService getExecutor() {
		if (executor.isShutdown() || executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor;
	}

	/**
	 * These defaults survive for any field that initDeviceInfo does not reach; sendReport and
	 * reportEvent put them into URLs.
	 */
	private String imei = new String("000000000000000");
	private String deviceType = new String("SDK");
	private String osVersion = new String("2.1-update1");
	private String screenSize = new String("320*480");
	private String operatorCode = new String("46000");
	private String networkType = new String("2G/3G");
	private String deviceModel = new String("unknown");
	private String platform = new String("android");
	private String packageName;
	private String appName;
	private String appVersionName;
	private int appVersionCode;
	private boolean isForeign;
	private Context appContext;

	/**
	 * Fills the fields in order, and an exception stops at that step. Fields set earlier keep
	 * their new values, and later ones keep their defaults.
	 */
	private void initDeviceInfo() {
		try {
			if (appContext != null) {

				Object screenInfo = Logger.invokeMethod("com.ralvebex.tech.sub.utils.AdViewUtils", "getWidthAndHeight", new Class[] { Context.class, boolean.class }, new Object[] { appContext, true });
				int[] screen = (int[]) screenInfo;
				networkType = (String) Logger.invokeMethod("com.ralvebex.tech.sub.utils.AdViewUtils", "getNetworkType", new Class[] { Context.class }, new Object[] { appContext });
				appName = (String) Logger.invokeMethod("com.ralvebex.tech.sub.utils.AdViewUtils", "getAppName", new Class[] { Context.class }, new Object[] { appContext });
				appVersionName = (String) Logger.invokeMethod("com.ralvebex.tech.sub.utils.AdViewUtils", "getAppVersionName", new Class[] { Context.class }, new Object[] { appContext });
				osVersion = (String) Logger.invokeMethod("com.ralvebex.tech.sub.utils.AdViewUtils", "getDevOsVer", new Class[] {}, new Object[] {});
				deviceType = (String) Logger.invokeMethod("com.ralvebex.tech.sub.utils.AdViewUtils", "getDevType", new Class[] {}, new Object[] {});
				imei = Logger.getImei(appContext);
				// The two array elements are joined with "*", e.g. 720 and 1280 give "720*1280".
				screenSize = screen[0] + "*" + screen[1];
				operatorCode = Logger.getOperatorCode(appContext);
				packageName = appContext.getPackageName();
				deviceModel = Logger.getDeviceModel(appContext);

				appVersionCode = Logger.getAppVersionCode(appContext);
				isForeign = Logger.isForeignRegion(appContext);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("method :initDeviceInfo：", e);
		}
	}

	/**
	 * The boolean arrives in the task as skipCache, so passing true bypasses the cache and goes
	 * straight to the network.
	 */
	public void fetchConfig(String[] keys, String type, boolean bCache, AdListListener listener) {
		if (executor.isShutdown() || executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		
		executor.execute(new ConfigFetchTask(this, keys,type, bCache, listener));
	}

	/**
	 * Holds the manager only weakly and dereferences it at every step of run.
	 */
	private static class ConfigFetchTask implements Runnable {
		private WeakReference<ConfigManager> managerRef;
		private boolean skipCache;
		private String[] keys;
		private AdListListener listener;
		private String type;

		public ConfigFetchTask(ConfigManager manager, String[] keys,String type, boolean skipCache, AdListListener lis) {
			this.keys = keys;
			this.type = type;
			this.skipCache = skipCache;
			this.listener = lis;
			managerRef = new WeakReference<ConfigManager>(manager);
		}

		/**
		 * {"a","b"} gives "a,b", an empty array gives "", and null gives null, which String.format
		 * prints as "null".
		 */
		private String joinKeys(String[] keys) {
			if (keys == null) {
				return null;
			} else {
				String finalKeys = "";

				for (String key : keys) {
					finalKeys += key + ",";
				}

				if (finalKeys.length() > 0 && finalKeys.endsWith(",")) {
					finalKeys = finalKeys.substring(0, finalKeys.length() - 1);
				}

				return finalKeys;
			}
		}

		@Override
		public void run() {
			Logger.logDebug("FetchConfigRunnable");

			// The returned asset JSON is discarded here.
			managerRef.get().readAssetConfig(managerRef.get().appContext);
			
			String configUrlFormat;

			// The chosen format takes six arguments in order: keys, version name, version code,
			// region, timestamp and SDK VERSION. An unknown type ends the task before any listener
			// call.
			if (type.equals("_banner")) {
				configUrlFormat = Logger.CONFIG_URL_BANNER;
			} else if (type.equals("_instl")) {
				configUrlFormat = Logger.CONFIG_URL_INSTL;
			} else if (type.equals("_spread")) {
				configUrlFormat = Logger.CONFIG_URL_SPREAD;
			} else if (type.equals("_native")) {
				configUrlFormat = Logger.CONFIG_URL_NATIVE;
			} else if (type.equals("_video")) {
				configUrlFormat = Logger.CONFIG_URL_VIDEO;
			} else {
				Logger.logDebug("type error");
				return;
			}
			
			// network available
			if (Logger.isNetworkAvailable(managerRef.get().appContext)) {

				if (!skipCache) {

					// Holds only keys whose cached value is non-empty and younger than
					// CACHE_TTL_MS.
					HashMap<String, String> cache = readCache(managerRef.get().appContext, keys, type);
					String[] missedKeys = null;

					// For keys {a,b,c} with only b cached, missedKeys becomes {a,c}. It stays null
					// when every key is cached.
					if (cache.size() != keys.length) {
						missedKeys = new String[keys.length - cache.size()];

						int j = 0;

						for (int i = 0; i < keys.length; i++) {
							if (!cache.containsKey(keys[i])) {
								missedKeys[j] = keys[i];
								j++;
							}
						}
					}

					String cacheJson = getCacheJson(cache);

					// The length check sends an empty key array, whose cache size 0 also equals
					// its length, down the network path instead.
					if (keys.length > 0 && cache.size() == keys.length) {
						// cache contains all requested config
						notifyListener(managerRef.get().parseConfig(cacheJson.toString(), type, false), true);
					} else {

						// Only the missing keys are requested.
						String url = String.format(configUrlFormat, joinKeys(missedKeys), managerRef.get().appVersionName, managerRef.get().appVersionCode, managerRef.get().isForeign ? "foreign" : "china", Logger.getTimestamp(), Logger.getStaticField("com.ralvebex.tech.sub.utils.AdViewUtils", "VERSION"));

						// A partial cache is reported first through onListLoaded; the network
						// result then follows through onListUpdated, so the listener can get both
						// callbacks.
						if (!TextUtils.isEmpty(cacheJson) && !cacheJson.equals("{}")) {
							notifyListener(managerRef.get().parseConfig(cacheJson.toString(), type, false), true);
						}

						String jsonStr = ConfigManager.pingUrl(url);

						// An empty or failed response falls back to the assets. parseConfig then
						// also saves those asset entries to the cache with a fresh timestamp.
						if (TextUtils.isEmpty(jsonStr)) {
							jsonStr = managerRef.get().readAssetConfig(managerRef.get().appContext);
						}

						notifyListener(managerRef.get().parseConfig(jsonStr, type, false), false);
					}

					// Asks for all keys, not just the missed ones, in a single refresh ten seconds
					// later.
					String refreshUrl = String.format(configUrlFormat, joinKeys(keys), managerRef.get().appVersionName, managerRef.get().appVersionCode, managerRef.get().isForeign ? "foreign" : "china", Logger.getTimestamp(), Logger.getStaticField("com.ralvebex.tech.sub.utils.AdViewUtils", "VERSION"));

					managerRef.get().executor.schedule(new ConfigRefreshTask(this, refreshUrl, type), 10, TimeUnit.SECONDS);

				} else {

					String url = String.format(configUrlFormat, joinKeys(keys), managerRef.get().appVersionName, managerRef.get().appVersionCode, managerRef.get().isForeign ? "foreign" : "china", Logger.getTimestamp(), Logger.getStaticField("com.ralvebex.tech.sub.utils.AdViewUtils", "VERSION"));
					// This path has no asset fallback. A null response makes parseConfig return
					// null, which ends in onListStarted.
					notifyListener(managerRef.get().parseConfig(ConfigManager.pingUrl(url), type, false), false);
				}
			} else {
				// Offline, only banners use stored configs, and those are read without an age
				// check. Other types only log, and no listener method is called.
				if (type.equals("_banner")) {
					JSONObject json = new JSONObject();

					for (String key : keys) {
						String temp = managerRef.get().loadCache(managerRef.get().appContext, key, type);
						if (!TextUtils.isEmpty(temp)) {

							try {
								json.put(key, new JSONObject(temp));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// With nothing stored, the JSON is "{}", the parsed list is empty, and the
					// listener gets the failure callback.
					notifyListener(managerRef.get().parseConfig(json.toString(), type, false), true);
				} else {
					Logger.logDebug("Get config failed ,plz check the network");
				}
			}
			
			// This periodic refresh is scheduled whether or not the network was up; the first run
			// comes ten minutes later and the period is ten minutes.
			String assetUrl = String.format(configUrlFormat, joinKeys(keys), managerRef.get().appVersionName, managerRef.get().appVersionCode, managerRef.get().isForeign ? "foreign" : "china", Logger.getTimestamp(), Logger.getStaticField("com.ralvebex.tech.sub.utils.AdViewUtils", "VERSION"));
			String refreshKey = joinKeys(keys) + type;
			ScheduledFuture<?> previous = managerRef.get().refreshTasks.get(refreshKey);
			if (previous != null) {
				// cancel(false) lets a refresh that is already running finish.
				previous.cancel(false);
			}
			managerRef.get().refreshTasks.put(refreshKey, managerRef.get().executor.scheduleAtFixedRate(new ConfigRefreshTask(this, assetUrl, type), 10, 10, TimeUnit.MINUTES));
			Logger.logDebug("FetchConfigRunnab le done");
		}

		/**
		 * Each key has its own preference file named key plus type, e.g. "a_banner". A missing
		 * time reads as 0, so that entry counts as expired.
		 */
		private static HashMap<String, String> readCache(Context context, String[] keys, String type) {
			HashMap<String, String> result = new HashMap<String, String>();

			for (String key : keys) {
				SharedPreferences prefs = context.getSharedPreferences(key+type, Context.MODE_PRIVATE);

				String value = prefs.getString("value", "");
				long time = prefs.getLong(TIME_KEY, 0L);

				if (!TextUtils.isEmpty(value) && System.currentTimeMillis() - time < ConfigManager.CACHE_TTL_MS) {
					result.put(key, value);
				}

				Logger.logDebug("found key :" + key + " in cache : " + value);
			}

			return result;
		}

		/**
		 * Entries whose value is not a JSON object are skipped; an empty map yields "{}".
		 */
		private static String getCacheJson(HashMap<String, String> cache) {
			JSONObject jsonObj = new JSONObject();

			for (String key : cache.keySet()) {
				try {
					jsonObj.put(key, new JSONObject(cache.get(key)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Logger.logDebug("getCacheJson : " + jsonObj.toString());

			return jsonObj.toString();
		}

		/**
		 * A non-empty list goes to onListLoaded when fromCache is true, otherwise to
		 * onListUpdated. A null or empty list goes to onListStarted with a failure message. A null
		 * listener is tolerated.
		 */
		private void notifyListener(List<AdConfig> configList, boolean fromCache) {
			if (configList != null && configList.size() > 0) {
				if (fromCache) {
					if (listener != null) {
						listener.onListLoaded(configList);
					}
				} else {
					if (listener != null) {
						listener.onListUpdated(configList);
					}
				}
			} else {
				if (listener != null) {
					listener.onListStarted("failed list is null");
				}
			}
		}

		/**
		 * Keeps a strong reference to its fetch task, and through it the listener, for as long as
		 * the task stays scheduled.
		 */
		private static class ConfigRefreshTask implements Runnable {
			ConfigFetchTask fetchTask;
			String url;
			String type;

			public ConfigRefreshTask(ConfigFetchTask fetchTask, String url,String type) {
				this.fetchTask = fetchTask;
				this.url = url;
				this.type = type;
			}

			@Override
			public void run() {
				// Reports the result as an update, with no cache or asset fallback.
				fetchTask.notifyListener(fetchTask.managerRef.get().parseConfig(ConfigManager.pingUrl(url), type, false), false);
			}
		}
	}

	public  void reportEvent(String type, String adid, Ration ration) {

		// Type codes: banner 0, instl 1, spread 4, native 6, video 5. Any other type returns
		// without sending a request.
		int ntype = 0;
		if(type.equals("_banner")){
			ntype = 0;
		}
		else if(type.equals("_instl")){
			ntype = 1;
		}
		else if(type.equals("_spread")){
			ntype = 4;
		}
		else if(type.equals("_native")){
			ntype = 6;
		}
		else if(type.equals("_video")){
			ntype = 5;
		}
		else{
			Logger.logDebug("unknow report type,return");
			return;
		}
		
		// The same timestamp string goes into both the URL and the signature, so the two match.
		String timestamp = "" + Logger.getTimestamp();

		// The format takes thirteen arguments, the last being the signature over timestamp, ntype,
		// adid, ration type, parent key and imei.
		String eventUrl = String.format(Logger.EVENT_REPORT_URL, ration.parentKey, 0, ration.type, operatorCode, timestamp, Logger.getStaticField("com.ralvebex.tech.sub.utils.AdViewUtils", "VERSION"), imei, ration.nid, Logger.configVersion, ntype, adid, appVersionCode, signRequest(timestamp, ntype, adid, ration.type, ration.parentKey,imei));

		executor.execute(new UrlPingTask(eventUrl));
		
	}

	/**
	 * Nothing is sent when urlFormat is null or empty. Otherwise the format takes twelve
	 * arguments, starting with the parent key and the device fields.
	 */
	public void sendReport(String urlFormat, Ration ration) {
		if (!TextUtils.isEmpty(urlFormat)) {

			String urlStart = String.format(urlFormat, ration.parentKey, imei, deviceType, osVersion, screenSize, operatorCode, networkType, deviceModel, platform, Logger.getTimestamp(), Logger.getStaticField("com.ralvebex.tech.sub.utils.AdViewUtils", "VERSION"), Logger.configVersion);

			executor.execute(new UrlPingTask(urlStart));
		}

	}
	
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	/**
	 * Joins the fields with no separator, in the order timestamp, ntype, adid, adType, appId,
	 * imei, SIGN_KEY. For example "100", 1, "x", 5, "k", "i" give "1001x5ki" followed by the key.
	 * The result of MD5Encode on that string is returned.
	 */
	private String signRequest(String timestamp, int ntype, String adid,int adType, String appId, String imei) {
		String rawSign = timestamp + ntype + adid + adType + appId + imei + SIGN_KEY;
		String md5 = ""; 
			md5 = (String)Logger.invokeMethod("com.ralvebex.tech.sub.utils.MD5Utils", "MD5Encode", new Class[]{ String.class}, new Object[]{rawSign});
		return md5;
	}
	
	/**
	 * Sends a GET and throws the response away.
	 */
	private static class UrlPingTask implements Runnable {
		private String url;

		public UrlPingTask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			ConfigManager.pingUrl(url);
		}
	}
	
	/**
	 * Content-Encoding chooses the decoding. Gzip is decompressed and read with the platform
	 * default charset. Deflate bytes are read in full, then inflated by DeflateUtils and read as
	 * UTF-8. Anything else is read as UTF-8. readLine drops line breaks, so the lines are joined
	 * with no separator. Any exception yields null.
	 */
	private static String readResponse(HttpURLConnection connection){
		 InputStream input = null;
		 String result = null;
	   try {
			 input = connection.getInputStream();
			 
			 
			 if(connection.getHeaderField("Content-Encoding") != null && (connection.getHeaderField("Content-Encoding").equals("gzip"))){
				 GZIPInputStream gzipInput = new GZIPInputStream (new BufferedInputStream(input));
				 
				 InputStreamReader reader = new InputStreamReader(gzipInput);
				 BufferedReader bufferedReader = new BufferedReader(reader);
				 String line = null;
				 StringBuilder sb = new StringBuilder();
				 while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
				  }
				 return sb.toString();
			 }
			 
			if(connection.getHeaderField("Content-Encoding") != null && (connection.getHeaderField("Content-Encoding").equals("deflate"))){
				
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[100];
				int n = 0;
				// The loop stops when read returns 0 or -1.
				while ((n = input.read(buf, 0, buf.length)) > 0) {
					out.write(buf, 0, n);
				}
				byte[] array = out.toByteArray();
				Class<?> clazz = Class.forName("com.ralvebex.tech.sub.utils.DeflateUtils");
				Object deflateUtils = clazz.newInstance();
				Method inflate = clazz.getDeclaredMethod("inflate", new Class[]{byte[].class});
				array = (byte[])inflate.invoke(deflateUtils, array);
				input = new ByteArrayInputStream(array);
				 
			 }
			
			 Charset utf8 = Charset.forName("UTF-8"); 
			 
			 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input,utf8.name()));
			String line = null;
			StringBuilder sb = new StringBuilder();
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			
			result = sb.toString();
			 
	 	} catch (Exception e) {
	 		 e.printStackTrace();
			 Logger.logError("method :getResponseResult报错：", e);
			 return result;
	    }
		return result;
	}

	/**
	 * Sends a GET that accepts gzip or deflate, with caching off. It returns the body text, or
	 * null on any failure. The connection is disconnected in finally, after the body has been
	 * read.
	 */
	private static String pingUrl(String urlString) {
		HttpURLConnection connection = null;
		URL url = null;

		try {
			url = new URL(urlString);

			if (urlString.startsWith("https://")) {
				connection = (HttpsURLConnection) url.openConnection();
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			connection.setUseCaches(false);
			connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			connection.setReadTimeout(CONNECT_TIMEOUT_MS);
			connection.setRequestProperty("Accept-Encoding", "gzip,deflate");

			return readResponse(connection);
		} catch (Exception e) {
			Logger.logError("Caught Exception in PingUrlRunnable " + url, e);
			return null;
		} finally {
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The top-level object maps each placement key to its config object. Every entry that parses
	 * is saved under key plus type with the current time, so re-parsing cached or asset JSON also
	 * renews its timestamp.
	 */
	private ArrayList<AdConfig> parseConfig(String jsonStr, String type, boolean fromCache) {
		Logger.logDebug("配置信息：" + jsonStr);
		ArrayList<AdConfig> configList = null;

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			Iterator<String> keysItr = jsonObj.keys();

			configList = new ArrayList<AdConfig>();

			while (keysItr.hasNext()) {
				String key = keysItr.next();

				// In this path only the first key is read from the store before the loop stops.
				// Every call shown passes false.
				if (fromCache) {
					JSONObject adCfgJsonObj = new JSONObject(loadCache(appContext, key, type));
					AdConfig adCfg = parseAdConfig(adCfgJsonObj, key, type);
					if (adCfg != null) {
						configList.add(adCfg);
					}
					break;
				}
				// A body of exactly {"result":0} adds no configs, which ends as an empty list and
				// the failure callback.
				if (jsonObj.has(key) && !jsonObj.toString().equals("{\"result\":0}")) {
					JSONObject adCfgJsonObj = jsonObj.optJSONObject(key);
					AdConfig adCfg = parseAdConfig(adCfgJsonObj, key, type);
					if (adCfg != null) {
						configList.add(adCfg);
						saveCache(appContext, key+type, adCfgJsonObj.toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return configList;
	}

	/**
	 * Reads top-level asset files whose names start with "SDK". Each file must be a JSON object,
	 * and its "china_cfg" or "foreign_cfg" part is chosen by isForeign. That part is stored under
	 * the file name minus ".txt", e.g. "SDK1.txt" becomes "SDK1". A file that cannot be read is
	 * skipped. The method returns "" when there are no assets or listing fails, and "{}" when no
	 * file matched.
	 */
	private synchronized String readAssetConfig(Context context) {
		try {
			AssetManager assetMgr = context.getAssets();
			String[] files = assetMgr.list("");
			if (files != null && files.length > 0) {
				InputStream input = null;
				JSONObject jsonFile = new JSONObject();

				for (String file : files) {
					if (!file.contains("/") && file.startsWith("SDK")) {
						try {
							input = assetMgr.open(file);
							// The buffer is sized by available() and filled by a single read.
							byte[] buffer = new byte[input.available()];
							input.read(buffer);
							input.close();
							input = null;

							JSONObject jsonObj = new JSONObject(new String(buffer, Charset.forName("UTF-8")));

							JSONObject jsonItem = null;

							if (!isForeign) {
								jsonItem = jsonObj.getJSONObject("china_cfg");
							} else {
								jsonItem = jsonObj.getJSONObject("foreign_cfg");
							}

							jsonFile.put(file.replace(".txt", ""), jsonItem);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				return jsonFile.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "";
	}

	/**
	 * The key passed in already carries the type suffix. apply() commits in the background.
	 */
	private synchronized void saveCache(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("value", value);
		editor.putLong(TIME_KEY, System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Returns "" when nothing is stored; the age is not checked.
	 */
	private synchronized String loadCache(Context context, String key, String type) {
		SharedPreferences prefs = context.getSharedPreferences(key+type, Context.MODE_PRIVATE);

		return prefs.getString("value", "");
	}

	/**
	 * An entry needs an "extra" object and a "rations" array; if either is missing, the method
	 * returns null. adFill "0" means false, any other value true, and a missing adFill false. The
	 * static Logger fields set here are overwritten by each entry, so the last one parsed wins.
	 */
	private AdConfig parseAdConfig(JSONObject jsonObj, String key, String type) {
		try {
			AdConfig adCfg = null;

			if (jsonObj != null && !TextUtils.isEmpty(jsonObj.toString())) {

				// Set before the required fields are checked, so even an entry that fails to parse
				// updates it.
				Logger.configVersion = jsonObj.optInt("version", 0);

				adCfg = new AdConfig();
				if (jsonObj.has("adFill")) {
					if (jsonObj.getString("adFill").equals("0")) {
						adCfg.setAdFill(false);
					} else {
						adCfg.setAdFill(true);
					}
				} else {
					adCfg.setAdFill(false);
				}
				adCfg.setConfigKey(key+type);

				parseStyle(adCfg, jsonObj.getJSONObject("extra"), type);

				parseRations(adCfg, jsonObj.getJSONArray("rations"), key, type);

				if (jsonObj.has("afp")) {
					// Unless the decrypted value is "None", it is read as a percent, e.g. "35"
					// gives an afpRate of 0.35.
					String afpRealValueString = TextCipher.decrypt(jsonObj.getString("afp"));

					if (!afpRealValueString.equals("None")) {
						Logger.afpRate = Double.parseDouble(afpRealValueString) / 100.0;
					}
				}

				if (jsonObj.has("dispatch")) {
					int dispatchValue = jsonObj.getInt("dispatch");
					try {
						Integer.valueOf(dispatchValue);
						Logger.sequentialMode = dispatchValue;
					} catch (Exception e) {
						e.printStackTrace();
						Logger.sequentialMode = 0;
					}
				}

			}

			return adCfg;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Keeps only rations whose type plus suffix, e.g. "5_banner", has a registered adapter, and
	 * sums their weights. A JSONException, such as a missing "type", aborts the whole method, and
	 * no ration list is set on adCfg.
	 */
	private synchronized void parseRations(AdConfig adCfg, JSONArray rationJsonArray, String adKey, String type) {
		List<Ration> rationList = new ArrayList<Ration>();
		double totalWeight = 0.0;
		try {
			for (int i = 0; i < rationJsonArray.length(); i++) {
				JSONObject rationJsonObj = rationJsonArray.getJSONObject(i);

				if (rationJsonObj == null) {
					continue;
				}

				Class<?> adapterClass = AdapterRegistry.getInstance().getAdapterClass(rationJsonObj.getInt("type")+type);
				if (adapterClass == null) {
					Logger.logDebug("don't include ad=" + rationJsonObj.getInt("type"));
					continue;
				}

				Ration ration = new Ration();
				ration.nid = rationJsonObj.optString("nid");
				ration.type = rationJsonObj.optInt("type");
				ration.name = rationJsonObj.optString("nname");
				ration.weight = rationJsonObj.optInt("weight");
				ration.priority = rationJsonObj.optInt("priority");
				ration.key = rationJsonObj.optString("key");
				ration.key2 = rationJsonObj.optString("key2");
				ration.key3 = rationJsonObj.optString("key3");
				ration.type2 = rationJsonObj.optInt("type2");
				ration.logo = (rationJsonObj.optString("logo"));
				ration.typeKey = rationJsonObj.optInt("type")+type;
				ration.suffixKey = adKey+type;
				ration.parentKey = adKey;
				
				if(type.equals("_banner")){
					ration.startReportUrl = Logger.START_REPORT_URL_BANNER;
				}
				else if (type.equals("_instl")){
					ration.startReportUrl = Logger.START_REPORT_URL_INSTL;
				}
				else if (type.equals("_spread")){
					ration.startReportUrl = Logger.START_REPORT_URL_SPREAD;
				}
				else if (type.equals("_native")){
					ration.startReportUrl = Logger.START_REPORT_URL_NATIVE;
				}
				else if (type.equals("_video")){
					ration.startReportUrl = Logger.START_REPORT_URL_VIDEO;
				}

                rationList.add(ration);
				totalWeight += ration.weight;
			}

			// The order comes from Ration's own comparison.
			Collections.sort(rationList);

			if (adCfg.isAdFill()) {
				Class<?> cl;
				try {
					// The AdFill ration is added only when this class loads. It is appended last,
					// or it becomes the only entry with totalWeight forced to 100.
					cl = Class.forName("com.ralvebex.tech.sub.utils.AdViewUtils");
					if (cl != null) {
						if (rationList.isEmpty()) {
							rationList.add(0, createAdFillRation(adKey+type,type));
							totalWeight = 100;
						} else {
							rationList.add(rationList.size(), createAdFillRation(adKey+type,type));
						}
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}

			// The iterator and the stored list refer to the same list object.
			adCfg.setRationIterator(rationList.iterator());
			adCfg.setTotalWeight(totalWeight);
			adCfg.setType(type);
			adCfg.setRationList(rationList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses type code 997. The parent key strips every occurrence of the suffix, e.g. "abc_banner"
	 * with "_banner" gives "abc".
	 */
	public synchronized Ration createAdFillRation(String adKey,String type) {
		Ration ration = new Ration();

		ration.type = 997;
		ration.name = "AdFill";
		ration.typeKey = 997+type;
		ration.parentKey = adKey.replace(type, "");
		ration.suffixKey = adKey;
		
		if(type.equals("_banner")){
			ration.startReportUrl = Logger.START_REPORT_URL_BANNER;
		}
		else if (type.equals("_instl")){
			ration.startReportUrl = Logger.START_REPORT_URL_INSTL;
		}
		else if (type.equals("_spread")){
			ration.startReportUrl = Logger.START_REPORT_URL_SPREAD;
		}
		else if (type.equals("_native")){
			ration.startReportUrl = Logger.START_REPORT_URL_NATIVE;
		}
		else if (type.equals("_video")){
			ration.startReportUrl = Logger.START_REPORT_URL_VIDEO;
		}
		
		return ration;
	}

	/**
	 * The info is attached to adCfg only when every step succeeds; a missing color object throws,
	 * the error is swallowed, and nothing is set. The report URL is pushed to Logger whenever it
	 * differs from the current one.
	 */
	private synchronized AdConfigInfo parseStyle(AdConfig adCfg, JSONObject styleJsonObj, String type) {
		AdConfigInfo configInfo = new AdConfigInfo();

		try {
			configInfo.cycleTime = styleJsonObj.optInt("cycle_time");
			configInfo.locationOn = styleJsonObj.optInt("loacation_on");
			configInfo.transition = styleJsonObj.optInt("transition");
			configInfo.report = styleJsonObj.optString("report");

			if (!configInfo.report.equals(Logger.reportUrl)) {
				Logger.updateReportUrl(configInfo.report);
			}

			JSONObject bgObj = styleJsonObj.optJSONObject("background_color_rgb");
			configInfo.backgroundRed = bgObj.optInt("red");
			configInfo.backgroundGreen = bgObj.optInt("green");
			configInfo.backgroundBlue = bgObj.optInt("blue");
			// The fraction is scaled and truncated, e.g. 0.5 gives 127. A missing alpha reads as
			// NaN, which casts to 0.
			configInfo.backgroundAlpha = (int) (bgObj.optDouble("alpha") * 255);

			JSONObject txObj = styleJsonObj.optJSONObject("text_color_rgb");
			configInfo.textRed = txObj.optInt("red");
			configInfo.textGreen = txObj.optInt("green");
			configInfo.textBlue = txObj.optInt("blue");
			configInfo.textAlpha = (int) (txObj.optDouble("alpha") * 255);

			adCfg.setConfigInfo(configInfo);
		} catch (Exception e) {
		}

		return configInfo;
	}

}
