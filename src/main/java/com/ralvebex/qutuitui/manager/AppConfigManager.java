/*
 * Picks the server addresses for the environment set in AppEnvironment.netType and then starts
 * networking, logging and the common services with them. init() fills the static apiUrl, baseUrl
 * and cdnUrl fields and lets a "qutuitui.apiUrl" system property replace all three. It then
 * initializes AppUtils, NetworkManager, Logger and CommonManager in that order. initAdSdk() builds
 * the ad SDK configuration from the debugMode flag that init() sets, so call it after init().
 * Otherwise debugMode keeps its default and the SDK runs in test mode.
 */
package com.ralvebex.qutuitui.manager;

import android.content.Context;

import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.manager.CommonManager;
import com.cclong.cc.common.network.NetworkManager;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.image.AppUtils;
import com.ralvebex.tech.InitConfiguration;
import com.ralvebex.tech.adapter2.NativeAdManager;

public class AppConfigManager {
	/**
	 * These stay empty until init() runs. cdnUrl is only assigned in the PRODUCE and RELEASE cases
	 * or by the property override, so in the other environments it stays "".
	 */
	public static String apiUrl = "";
	public static String baseUrl = "";
	public static String cdnUrl = "";


	public static enum NET_TYPE {
		TEMP_DEVELOPEMENT, DEVELOPEMENT, TEST, PRODUCE, RELEASE
	}

	private static AppConfigManager instance;
	private Context appContext;

	/**
	 * Lazy singleton with no locking. It keeps the application context, so passing an Activity
	 * does not keep that Activity alive.
	 */
	public static AppConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfigManager(context.getApplicationContext());
		}
		return instance;
	}

	private AppConfigManager(Context context) {
		appContext = context;
	}

	private void initUtils() {
		AppUtils.init(appContext);
	}

	public void init() {
		// Each environment also sets debugMode, and only RELEASE turns it off. That flag later
		// drives Logger and the ad SDK run mode.
		switch (AppEnvironment.netType) {
		case TEMP_DEVELOPEMENT:

			apiUrl = "http://203.0.113.10/";
			baseUrl = "http://203.0.113.10/";
			AppEnvironment.debugMode = true;
			break;
		case DEVELOPEMENT:
			
			apiUrl = "http://203.0.113.10/";
			baseUrl = "http://203.0.113.10/";
			AppEnvironment.debugMode = true;
			break;
		case TEST:
			
			apiUrl = "http://192.168.0.105/";
			baseUrl = "http://192.168.0.105/";
			AppEnvironment.debugMode = true;
			break;
		case PRODUCE:
			apiUrl = "http://www.server.example/qutuitui_api/";
			baseUrl = "http://www.server.example/qutuitui_api/";
			cdnUrl = "http://www.server.example/qutuitui_api/";
			AppEnvironment.debugMode = true;
			break;
		case RELEASE:
			apiUrl = "http://www.server.example/";
			baseUrl = "http://www.server.example/";
			cdnUrl = "http://www.server.example/";
			AppEnvironment.debugMode = false;
			break;
		}
		// A "qutuitui.apiUrl" system property, when set, overrides all three URLs whatever netType
		// chose.
		String localUrl = System.getProperty("qutuitui.apiUrl");
		if (localUrl != null) {
			apiUrl = baseUrl = cdnUrl = localUrl;
		}
		initUtils();
		reserved();
		// NetworkManager receives apiUrl after the override has been applied.
		NetworkManager.getInstance().init2(appContext, apiUrl);
		Logger.setDebug(AppEnvironment.debugMode);
		CommonManager.getInstance(appContext).init();
	}

	/** init adsdk */
	public void initAdSdk() {
		InitConfiguration config = new InitConfiguration.Builder(appContext)
										//update ad info mode
		.setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
		//banner can be closed
		.setBannerSwitcher(InitConfiguration.BannerSwitcher.CANCLOSED)
		.setRunMode(AppEnvironment.debugMode?InitConfiguration.RunMode.TEST:InitConfiguration.RunMode.NORMAL)
		.build();
		// The SDK key comes from a string resource and is passed as a one-element array.
		String[] sdkKeys = new String[]{appContext.getString(R.string.ADVIEW_SDK_KEY)};
		NativeAdManager.getInstance(appContext).init(config, sdkKeys);
	}
	
	
	private void reserved() {
	}
}
