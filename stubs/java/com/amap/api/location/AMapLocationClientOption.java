/* Stand-in for the AMap location SDK (a device, not rebuilt): the client's settings; the interval, one-shot, GPS-first and
   address settings are kept, the network and sensor ones have nothing to act on here. */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    boolean onceLocation;
    boolean gpsFirst;
    boolean needAddress = true;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
