/* Stand-in for the AMap location SDK (a device, not rebuilt): reports the last location that Android's LocationManager holds
   for the GPS or network provider, on the main thread, once or at the option's interval. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void onDestroy() {
        handler.removeCallbacks(locate);
        listener = null;
    }

    private AMapLocation locate() {
        Location last;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // gpsFirst here only prefers an already cached GPS fix over a newer network one, with
            // no wait for a fresh GPS fix, unlike the AMap SDK.
            boolean gpsWins = gps != null && (network == null || option.gpsFirst || gps.getTime() >= network.getTime());
            last = gpsWins ? gps : network;
        } catch (SecurityException e) {
            last = null;
        }
        if (last == null) {
            AMapLocation failure = new AMapLocation("");
            failure.errorCode = AMapLocation.NO_FIX;
            failure.errorInfo = "no location fix";
            return failure;
        }
        AMapLocation location = new AMapLocation(last);
        // Only the Geocoder fields are filled, so cityCode, adCode and aoiName always stay empty
        // in this stub, whereas the SDK fills them.
        if (option.needAddress && Geocoder.isPresent()) {
            fillAddress(location);
        }
        return location;
    }

    private void fillAddress(AMapLocation location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            location.country = orEmpty(a.getCountryName());
            location.province = orEmpty(a.getAdminArea());
            location.city = orEmpty(a.getLocality());
            location.district = orEmpty(a.getSubLocality());
            location.street = orEmpty(a.getThoroughfare());
            location.address = orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            location.poiName = orEmpty(a.getFeatureName());
        } catch (Exception e) {
            // No address for this fix; the coordinates still stand.
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
