/* Stand-in for the app's private base library (com.cclong.cc, not served): opens the dialer with a number. */
package com.cclong.cc.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {
    public static void dial(Activity activity, int requestCode, String phone) {
        activity.startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), requestCode);
    }
}
