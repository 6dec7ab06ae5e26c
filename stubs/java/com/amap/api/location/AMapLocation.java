/* Stand-in for the AMap location SDK (a device, not rebuilt): a fix taken from Android's location service, with the address
   that Android's Geocoder gives for it; error code 0 means success. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    static final int NO_FIX = 12;
    int errorCode;
    String errorInfo = "success";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String address = "";
    String aoiName = "";
    String poiName = "";
    String cityCode = "";
    String adCode = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
