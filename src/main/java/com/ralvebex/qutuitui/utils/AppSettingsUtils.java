/*
 * Builds an intent for the system's application-details screen, with the running app's package as
 * its data, and starts it for a result from an Activity or a support Fragment. The caller's
 * onActivityResult then gets the given request code when the user returns.
 */
package com.ralvebex.qutuitui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Opens this app's page in the system settings (to grant a permission by hand).
 */
public class AppSettingsUtils {

    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme URI names the app whose details page the settings screen opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(getAppSettingsIntent(activity), requestCode);
    }

    public static void openAppSettings(Fragment fragment, int requestCode) {
        // getContext() is null while the fragment is detached, so call this only from an attached
        // fragment.
        fragment.startActivityForResult(getAppSettingsIntent(fragment.getContext()), requestCode);
    }
}
