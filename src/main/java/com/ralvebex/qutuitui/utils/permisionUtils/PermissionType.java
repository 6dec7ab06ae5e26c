/*
 * Names the feature groups PermissionConfig can build a permission list for, each backed by a pair
 * of string arrays.
 */
package com.ralvebex.qutuitui.utils.permisionUtils;

public enum PermissionType {
    /**位置权限**/
    LOCATION_PERMISSIONS,
    /**读取手机基本信息**/
    READ_PHONE_STATE_PERMISSIONS,
    /**相机权限**/
    CAMERA_PERMISSIONS,
    /**读写sd卡权限**/
    WRITE_EXTERNAL_STORAGE_PERMISSIONS,
    /**选择头像的权限**/
    SELECT_PHOTO_CAMERA_PERMISSIONS;
}
