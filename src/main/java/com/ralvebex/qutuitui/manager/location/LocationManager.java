/*
 * Keeps one process-wide AMap location client, turns each fix into a serializable MapLocation and
 * fans it out to registered LocationCallback listeners. getInstance creates the singleton on first
 * use and keeps the Context from that first call. start builds a fresh client with continuous
 * high-accuracy options and begins updates. stop unregisters the listener and destroys that
 * client, but leaves the callbacks and the last good fix in place. The callback methods and
 * notifyCallbacks all lock the same list, and the SDK listener feeds notifyCallbacks.
 */
package com.ralvebex.qutuitui.manager.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cclong.cc.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置信息管理 , 可串联多个回调,用于外部调用
 */
public class LocationManager
{
	private static LocationManager instance; // 定位管理实例
	private Context context = null; // Context.
	private AMapLocationClient locationClient; // 定位客户端
	private AMapLocationClientOption clientOption; // 定位客户端属性.
	private boolean started = false; // 是否调用开始定位.
	// 上一个定位点.
	private MapLocation lastLocation;
	// 定位回调
	private List<LocationCallback> callbacks = new ArrayList<LocationCallback>();
	// 高德定位监听
	private AMapLocationListener locationListener = new AMapLocationListener()
	{
		@Override
		public void onLocationChanged(AMapLocation location)
		{
			// Error code 0 counts as success, and only then is lastLocation replaced. A failed fix
			// is still passed on, cloned when present or as null, while the last good point stays
			// as it was.
			if (location != null && location.getErrorCode() == 0)
			{
				// 更新定位点.
				notifyCallbacks(CODE_SUCCESS,lastLocation = MapLocation.clone(location));
			}else{
				notifyCallbacks(CODE_FAILURE,location != null ? MapLocation.clone(location) : null);
			}
		}
	};

	private LocationManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Once the instance exists, the Context given to later calls is ignored; initClient uses only
	 * the application context of the first one.
	 */
	public static LocationManager getInstance(Context context)
	{
		if (instance == null)
			instance = new LocationManager(context);
		return instance;
	}

	/**
	 * 是否调用停止方法
	 * @return
	 */
	public boolean isStopped()
	{
		return !started;
	}

	public static final int CODE_FAILURE = 0;
	public static final int CODE_SUCCESS = 1;


	public MapLocation getLastLocation()
	{
		return lastLocation;
	}

	/**
	 * 开始定位服务
	 */
	public void start()
	{
		if (!started)
		{
			this.stop();
			this.started = true;
			initClient();//初始化数据
			locationClient.startLocation();
		}
	}

	/**
	 * 刷新
	 */
	public void refreshLocation()
	{
		if (started && locationClient != null){
			Logger.log("loc","locationBtn");
			locationClient.startLocation();
		}

	}

	/**
	 * 初始化定位对象
	 */
	private void initClient()
	{
		// A new client is built on every start, because stop destroys the previous one.
		locationClient = new AMapLocationClient(context.getApplicationContext());
		clientOption = createClientOption();
		locationClient.setLocationOption(clientOption);
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 设置定位属性.
	 * @return
	 */
	private AMapLocationClientOption createClientOption()
	{
		// 1.初始化定位服务-> 2.设置属性.-> 3.开始运行
		AMapLocationClientOption opt = new AMapLocationClientOption();
		// 设置定位模式.
		opt.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		opt.setGpsFirst(true);
		opt.setHttpTimeOut(30 * 1000);//设置网络请求超时时间
		// With setOnceLocation(false) below, the client keeps reporting every 60000 ms, once a
		// minute, until stop.
		opt.setInterval(60000);// 设置定位Map的定位间隔. 单位毫秒
		opt.setNeedAddress(true);// 设置定位Map包含地址信息.
		opt.setOnceLocation(false);// 设置是否返回一次定位.
		opt.setOnceLocationLatest(false);
		// This setter is static, so the protocol applies to every AMapLocationClientOption, not
		// only opt.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置定位协议.
		opt.setSensorEnable(false);// 设置是否使用传感器
		opt.setWifiScan(true);
		opt.setLocationCacheEnable(true);
		return opt;
	}

	/**
	 * 停止定位
	 */
	public void stop()
	{
		if (started)
		{
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.onDestroy();
			this.started = false;
		}
	}

	/**
	 * 定位回调.
	 */
	public interface LocationCallback
	{
		/**
		 * 定位回调.
		 */
		void onLocation(int code, MapLocation location);
	}

	/**
	 * 添加定位回调
	 * @param callback
	 */
	public void addCallback(LocationCallback callback)
	{
		synchronized (callbacks)
		{
			if (!callbacks.contains(callback))
			{
				callbacks.add(callback);
				// The replay goes through notifyCallbacks, so every registered callback, not only
				// the new one, receives lastLocation again. It is CODE_SUCCESS with the point if
				// one exists, otherwise CODE_FAILURE with null. Adding a callback that is already
				// registered triggers nothing.
				notifyCallbacks(lastLocation != null?CODE_SUCCESS:CODE_FAILURE, lastLocation);
			}
		}
	}

	/**
	 * 移除定位回调
	 * @param callback
	 */
	public void removeCallback(LocationCallback callback)
	{
		synchronized (callbacks)
		{
			if (callbacks.contains(callback))
			{
				callbacks.remove(callback);
			}
		}
	}

	/**
	 * 唤起定位回调
	 */
	private void notifyCallbacks(int code, MapLocation location)
	{
		synchronized (callbacks)
		{
			// Callbacks run on the caller's thread while the list lock is held. A callback that
			// adds or removes callbacks from inside onLocation would therefore change the list
			// while it is being iterated.
			for (LocationCallback callback : callbacks)
				callback.onLocation(code, location);
		}
	}

	/**
	 * 清空定位回调
	 */
	public void clearCallbacks()
	{
		synchronized (callbacks)
		{
			callbacks.clear();
		}
	}
}
