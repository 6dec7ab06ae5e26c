/*
 * Asks for a list of permissions one at a time and reports when every one is granted. startRequest
 * stores the list and, after a half-second delay through the handler, requestNext finds the first
 * item still not granted. It then either prompts the system directly or, when a rationale should
 * be shown, opens a dialog leading to the app settings screen. The host must forward its
 * permission results and activity results here, and each forwarded result rechecks the list to
 * move on. The list, the callback and the optional fragment are shared by all these steps.
 */
package com.ralvebex.qutuitui.utils.permisionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.AppSettingsUtils;

import java.util.List;

public class PermissionRequester {
    /**
     * PermissionConfig hands out request codes starting here, and isRequestCodeInRange accepts
     * 10081 through 10100 inclusive, so hosts can tell these results apart from their own codes.
     */
    public final static int MIN_REQUEST_CODE = 10081;
    public final static int MAX_REQUEST_CODE = 10100;
    private Context context;
    private Fragment fragment;
    private List<PermissionItem> permissionItems;
    private static final int MSG_CHECK_PERMISSIONS = 0;
    private PermissionCallback callback;
    private PermissionChecker checker;

    /**
     * Handler() binds to the looper of the thread that builds this requester; on a thread without
     * a Looper the constructor throws.
     */
    private Handler handler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_PERMISSIONS:
                    requestNext();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 回调
     */
    public interface PermissionCallback {
        /**
         * 授予全部的回调
         */
        void onAllGranted();

        /**
         * 点击提示框取消
         */
        void onDenied();
    }

    public PermissionRequester(Context context, PermissionCallback callback){
        this.context = context;
        this.callback = callback;
        checker = new PermissionChecker(context);
    }

    public PermissionRequester(Fragment fragment, PermissionCallback callback){
        this.fragment = fragment;
        // The fragment must already be attached so getActivity() returns its activity, which the
        // checker and the Activity casts below rely on.
        this.context = fragment.getActivity();
        this.callback = callback;
        checker = new PermissionChecker(context);
    }

    /** 检查RequestCode 是否跟我申请的RequestCode重复 */
    public boolean isRequestCodeInRange(int requestCode) {
        return requestCode >= MIN_REQUEST_CODE && requestCode <= MAX_REQUEST_CODE;
    }

    /**
     * Any check already waiting is dropped before a new one is scheduled, so two calls within 500
     * ms run requestNext once, with the latest list.
     */
    public void startRequest(List<PermissionItem> items) {
        permissionItems = items;
        if (handler.hasMessages(MSG_CHECK_PERMISSIONS)) {
            handler.removeMessages(MSG_CHECK_PERMISSIONS);
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK_PERMISSIONS, 500);
    }

    /**
     * 开始请求权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestNext() {
        // A null or empty list returns without calling onAllGranted, so the caller hears nothing.
        if (permissionItems == null || permissionItems.isEmpty()) {
            return;
        }
        // Stops at the first item not granted, and later items wait until a result comes back and
        // this runs again. onAllGranted is called only when every item passes.
        for (int i = 0; i < permissionItems.size(); i++) {
            PermissionItem permissionItem = permissionItems.get(i);
            if (checker.hasDeniedPermission(permissionItem.getPermission())) {
                //检查权限
                requestPermission(permissionItem);
                return;
            }
        }
        if (callback != null) {
            //全部已授权
            callback.onAllGranted();
        }
    }

    /**
     * 检查权限
     *
     * @param permissionItem
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission(PermissionItem permissionItem) {
        // The context is cast to Activity here, so an activity or an attached fragment must have
        // been given. A true rationale answer, or an exception inside the checker, leads to the
        // settings dialog instead of the system prompt.
        if (checker.shouldShowRationale((Activity) context, permissionItem.getPermission())) {
            showSettingsDialog(permissionItem.getMessage(), permissionItem.getRequestCode());
        } else {
            // With a fragment, the result goes to the fragment's own onRequestPermissionsResult;
            // otherwise the activity receives it.
            if (fragment != null) {
                fragment.requestPermissions(new String[]{permissionItem.getPermission()}, permissionItem.getRequestCode());
            } else {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{permissionItem.getPermission()}, permissionItem.getRequestCode());
            }
        }
    }

    /**
     * 手动去设置授予权限
     *
     * @param message
     */
    private void showSettingsDialog(String message, int requestCode) {
        try {
            DialogUtils.showConfirmDialog(context, message, context.getString(R.string.setting), "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item's request code is reused for the settings screen, so the
                            // host's onActivityResult can forward that return to this object.
                            if(fragment != null){
                                AppSettingsUtils.openAppSettings(fragment, requestCode);
                            }else{
                                AppSettingsUtils.openAppSettings((Activity) context, requestCode);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling ends the sequence through onDenied, and the remaining
                            // items are not requested.
                            if (callback != null) {
                                callback.onDenied();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                     String[] permissions, int[] grantResults) {
        // startRequest must have set the list before results arrive. Each matching item reads only
        // the first grant result, since every system request here carries a single permission.
        for (int i = 0; i < permissionItems.size(); i++) {
            PermissionItem permissionItem = permissionItems.get(i);
            if (permissionItem.getRequestCode() == requestCode) {
                if (grantResults != null && grantResults.length > 0){
                    // A refusal shows the settings dialog with that item's message.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        showSettingsDialog(permissionItem.getMessage(), permissionItem.getRequestCode());
                    }else{
                        // With one item, its grant finishes the sequence directly. With more,
                        // requestNext rechecks the whole list from the start; e.g. after item 0 of
                        // 3 is granted it asks for item 1, or calls onAllGranted if nothing is
                        // left.
                        if(permissionItems.size() == 1){
                            if(callback != null ){
                                callback.onAllGranted();
                            }
                        }else{
                            requestNext();
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither code is checked, so any forwarded activity result rechecks the list, such as the
        // return from the settings screen.
        requestNext();
    }
}
