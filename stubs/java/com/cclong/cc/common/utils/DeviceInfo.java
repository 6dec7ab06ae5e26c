/* Stand-in for the app's private base library (com.cclong.cc, not served): app version and a device id. */
package com.cclong.cc.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

public class DeviceInfo {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The device's ANDROID_ID (no phone permission needed), or "". */
    public static String getImei(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
