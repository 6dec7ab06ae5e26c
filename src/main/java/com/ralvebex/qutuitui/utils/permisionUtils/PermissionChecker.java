/*
 * Wraps runtime-permission queries. One method reports whether any of several permissions is not
 * yet granted. Another asks an activity whether a rationale should be shown for one permission.
 * PermissionRequester uses both to decide between asking the system directly and showing a
 * settings dialog.
 */
package com.ralvebex.qutuitui.utils.permisionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeping the application context means this object does not hold on to an activity passed
        // in by the caller.
        appContext = context.getApplicationContext();
    }

    /**
     * 检查权限
     *
     * @param permissions
     * @return
     */
    public boolean hasDeniedPermission(String... permissions) {
        boolean result = false;
        // Stops at the first permission whose check is not PERMISSION_GRANTED. With no arguments
        // the loop never runs and the result stays false.
        for (String postPermission : permissions) {
            if (isPermissionDenied(postPermission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 能否应该显示提示信息
     *
     * @param activity
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean shouldShowRationale(Activity activity, String permission) {
        // Defaults to true, so if the platform call throws, callers treat the permission as
        // needing an explanation. The requester then shows its settings dialog instead of the
        // system prompt.
        boolean result = true;
        try {
            result = activity.shouldShowRequestPermissionRationale(permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
