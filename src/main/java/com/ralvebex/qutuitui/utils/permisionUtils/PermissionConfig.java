/*
 * Builds the list of permissions to request for a feature from paired string-array resources. One
 * array holds permission names and the other holds the message shown when that permission is
 * refused, matched by index. Each item also gets a request code counting up from the requester's
 * minimum, so codes restart for every list. The returned list is handed to
 * PermissionRequester.startRequest, whose result handling matches incoming codes against these
 * items.
 */
package com.ralvebex.qutuitui.utils.permisionUtils;

import android.content.Context;

import com.ralvebex.qutuitui.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionConfig {
    private Context context;

    private static PermissionConfig instance;

    public PermissionConfig(Context context){
        this.context = context;
    }

    /**
     * Creates the shared instance on first use and returns it afterwards. The context from that
     * first call is the one kept, and later context arguments are ignored.
     */
    public static PermissionConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionConfig(context);
        }
        return instance;
    }
    /**
     * Dispatches on the type to the matching builder. A constant without a case leaves the result
     * null, and a null type throws NullPointerException when the switch evaluates it.
     */
    public List<PermissionItem> getPermissions(PermissionType type){
        List<PermissionItem> permissionItems = null;
        switch (type){
            case LOCATION_PERMISSIONS:
                permissionItems = getLocationPermissions();
                break;
            case READ_PHONE_STATE_PERMISSIONS:
                permissionItems = getPhoneStatePermissions();
                break;
            case CAMERA_PERMISSIONS:
                permissionItems = getCameraPermissions();
                break;
            case WRITE_EXTERNAL_STORAGE_PERMISSIONS:
                permissionItems = getStoragePermissions();
                break;
            case SELECT_PHOTO_CAMERA_PERMISSIONS:
                permissionItems = getSelectPhotoPermissions();
                break;
        }
        return permissionItems;
    }

    /**
     * 获取位置相关权限
     * @return
     */
    private List<PermissionItem> getLocationPermissions(){
        List<PermissionItem> permissionItems = new ArrayList<>();
        String[] locPermissions = context.getResources().getStringArray(R.array.Location_Permissions);
        String[] locMsgs = context.getResources().getStringArray(R.array.Location_Permissions_Msg);
        // The two arrays are paired by index, so the message array must be at least as long as the
        // permission array or this throws ArrayIndexOutOfBoundsException; extra messages are
        // ignored. Codes run from MIN_REQUEST_CODE upward, e.g. the third permission gets 10081 +
        // 2 = 10083, which stays inside the requester's accepted range only while a list has at
        // most 20 entries.
        for(int i = 0;i<locPermissions.length;i++){
            PermissionItem item = new PermissionItem();
            item.setPermission(locPermissions[i]);
            item.setMessage(locMsgs[i]);
            item.setRequestCode(PermissionRequester.MIN_REQUEST_CODE + i);
            permissionItems.add(item);
        }
        return permissionItems;
    }

    /**
     * 获取相机权限
     * @return
     */
    private List<PermissionItem> getCameraPermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        String[] locPermissions = context.getResources().getStringArray(R.array.Camera_Permissions);
        String[] locMsgs = context.getResources().getStringArray(R.array.Camera_Permissions_Msg);
        // Built the same way as the location list, from the camera permission and message arrays;
        // codes again start at 10081.
        for(int i = 0;i<locPermissions.length;i++){
            PermissionItem item = new PermissionItem();
            item.setPermission(locPermissions[i]);
            item.setMessage(locMsgs[i]);
            item.setRequestCode(PermissionRequester.MIN_REQUEST_CODE + i);
            permissionItems.add(item);
        }
        return permissionItems;
    }

    /**
     * 获取读取手机信息权限
     * @return
     */
    private List<PermissionItem> getPhoneStatePermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        String[] locPermissions = context.getResources().getStringArray(R.array.Read_Phone_State_Permissions);
        String[] locMsgs = context.getResources().getStringArray(R.array.Read_Phone_State_Permissions_Msg);
        // Same index-paired construction, reading the phone-state arrays, with codes starting at
        // 10081.
        for(int i = 0;i<locPermissions.length;i++){
            PermissionItem item = new PermissionItem();
            item.setPermission(locPermissions[i]);
            item.setMessage(locMsgs[i]);
            item.setRequestCode(PermissionRequester.MIN_REQUEST_CODE + i);
            permissionItems.add(item);
        }
        return permissionItems;
    }

    /**
     * 获取读写sd卡权限
     * @return
     */
    private List<PermissionItem> getStoragePermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        String[] locPermissions = context.getResources().getStringArray(R.array.Write_External_Storage_Permissions);
        String[] locMsgs = context.getResources().getStringArray(R.array.Write_External_Storage_Permissions_Msg);
        // Same index-paired construction, reading the external-storage arrays, with codes starting
        // at 10081.
        for(int i = 0;i<locPermissions.length;i++){
            PermissionItem item = new PermissionItem();
            item.setPermission(locPermissions[i]);
            item.setMessage(locMsgs[i]);
            item.setRequestCode(PermissionRequester.MIN_REQUEST_CODE + i);
            permissionItems.add(item);
        }
        return permissionItems;
    }

    /**
     * 获取选择头像的相关权限
     * @return
     */
    private List<PermissionItem> getSelectPhotoPermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        String[] locPermissions = context.getResources().getStringArray(R.array.Select_Photo_Camera_Permissions);
        String[] locMsgs = context.getResources().getStringArray(R.array.Select_Photo_Camera_Permissions_Msg);
        // Same index-paired construction, reading the photo-selection arrays, with codes starting
        // at 10081.
        for(int i = 0;i<locPermissions.length;i++){
            PermissionItem item = new PermissionItem();
            item.setPermission(locPermissions[i]);
            item.setMessage(locMsgs[i]);
            item.setRequestCode(PermissionRequester.MIN_REQUEST_CODE + i);
            permissionItems.add(item);
        }
        return permissionItems;
    }
}
