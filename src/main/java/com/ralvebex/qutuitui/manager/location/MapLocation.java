/*
 * Holds a serializable copy of an AMap fix: address parts, coordinates, speed, time, POI and AOI
 * names, error details, and city and area codes. The only way to fill it is the static clone
 * factory, which reads each value out of an AMapLocation. No setters exist, so no method changes a
 * copy after clone returns. LocationManager stores these copies and passes them to its callbacks.
 */
package com.ralvebex.qutuitui.manager.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 处理高德定位回调加入序列化的功能
 */

public class MapLocation implements Serializable {

	private String mAddress, mProvince, mCity, mDistrict, mStreet;	//地址 , 省会地址 , 城市地址 , 行政地址 , 街道
	private float mSpeed;
	private double mLongitude, mLatitude;//经度 , 纬度
	private String mPoiName;// 当前poi 信息
	private String mErrorMessage;//错误消息
	/**
	 * Stays 0 unless clone copies another code; LocationManager treats 0 as a successful fix.
	 */
	private int mErrorCode = 0;//错误码
	private long mTime;//时间

	private String mAoiinfo;// 当前AOI信息。
	private String mCountry;
	
	private String mCityCode;//城市编码
	private String mAdCode;
	
	/**
	 * This is a static factory, not Object.clone. location must be non-null because every field is
	 * read from it, which is why LocationManager calls it only after a null check.
	 */
	public static MapLocation clone(AMapLocation location) {
		//克隆对象
		MapLocation l = new MapLocation();
		l.mCountry = location.getCountry();
		l.mProvince = location.getProvince();
		l.mCity = location.getCity();
		l.mDistrict = location.getDistrict();
		l.mAoiinfo = location.getAoiName();
		l.mAddress = location.getAddress();
		l.mStreet = location.getStreet();
		l.mLatitude = location.getLatitude();
		l.mSpeed = location.getSpeed();
		l.mTime = location.getTime();
		l.mLongitude = location.getLongitude();
		l.mErrorMessage = location.getErrorInfo();
		l.mErrorCode = location.getErrorCode();
		l.mPoiName = location.getPoiName();
		l.mCityCode = location.getCityCode();
		l.mAdCode = location.getAdCode();
		return l;
	}

	/**
	 * 获取经纬度
	 * @return
	 */
	public LatLng getLatlng() {
		// Builds a new LatLng on each call, latitude first.
		return new LatLng(mLatitude, mLongitude);
	}

	/**
	 * 是否和另一个定位点相等
	 * @param newLocation
	 * @return
	 */
	public boolean isEquals(MapLocation newLocation) {
		if(newLocation == null){
			return false;
		}
		boolean x = mLongitude == newLocation.mLongitude;
		boolean y = mLatitude == newLocation.mLatitude;
		// All three values are compared exactly. Two fixes at the same coordinates with times 1000
		// and 1001 are not equal, and neither are coordinates that differ only in a low decimal
		// place.
		boolean timeCheck = mTime == newLocation.getTime();
		
		return (x && y && timeCheck);
	}

	/**
	 * 获取poi名称
	 * @return
	 */
	public String getPoiName() {
		return mPoiName;
	}

	/**
	 * 获取错误码
	 * @return
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 获取错误信息
	 * @return
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * 获取地址
	 * @return
	 */
	public String getAddress() {
		return mAddress;
	}

	/**
	 * 获取位置信息
	 * @return
	 */
	public String getAoiinfo() {
		return mAoiinfo;
	}

	/**
	 * 获取国家
	 * @return
	 */
	public String getCountry() {
		return mCountry;
	}

	/**
	 * 获取省份
	 * @return
	 */
	public String getProvince() {
		return mProvince;
	}
	
	/**
	 * 获取城市
	 * @return
	 */
	public String getCity() {
		return mCity;
	}

	/**
	 * 获取区域
	 * @return
	 */
	public String getDistrict() {
		return mDistrict;
	}
	
	/**
	 * 获取街道地址 
	 * @return
	 */
	public String getStreet() {
		return mStreet;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public String getAdCode() {
		return mAdCode;
	}

	/**
	 * 获取纬度
	 * @return
	 */
	public double getLatitude() {
		return mLatitude;
	}

	/**
	 * 获取经度
	 * @return
	 */
	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * 获取速度
	 * @return
	 */
	public float getSpeed() {
		return mSpeed;
	}

	/**
	 * 获取时间
	 * @return
	 */
	public long getTime() {
		return mTime;
	}
	
	@Override
	public String toString() {
		// Prints all sixteen fields by name.
		return "MapLocation [mAddress=" + mAddress + ", mProvince=" + mProvince + ", mCity=" + mCity
				+ ", mDistrict=" + mDistrict + ", mStreet=" + mStreet + ", mSpeed=" + mSpeed + ", mLongitude="
				+ mLongitude + ", mPoiName=" + mPoiName + ", mErrorMessage=" + mErrorMessage + ", mErrorCode="
				+ mErrorCode + ", mTime=" + mTime + ", mCountry=" + mCountry + ", mAoiinfo=" + mAoiinfo
				+ ", mLatitude=" + mLatitude + ", mCityCode=" + mCityCode + ", mAdCode=" + mAdCode + "]";
	}
	

}
