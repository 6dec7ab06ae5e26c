/*
 * Builds PermissionItem entries for the five permissions the app requests, filling each from the
 * matching LocationPermisionEnum constant. getAllPermissions walks the PERMISSIONS array in order
 * and hands each string to fromPermission. The list order therefore follows the array: coarse and
 * fine location, external storage write and read, then phone state. Adding a permission needs an
 * array entry, an enum constant and a matching branch in fromPermission.
 */
package com.ralvebex.qutuitui.manager.location;

import android.Manifest;
import android.text.TextUtils;

import com.ralvebex.qutuitui.utils.permisionUtils.PermissionItem;

import java.util.ArrayList;
import java.util.List;

public class LocationPermission extends PermissionItem {


    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//读写权限
            Manifest.permission.READ_PHONE_STATE,//电话权限
      };

    public static List<PermissionItem> getAllPermissions()
    {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();

        for (int i = 0; i < PERMISSIONS.length; i++)
        {
            permissionItems.add(LocationPermission.fromPermission(PERMISSIONS[i]));
        }

        return  permissionItems;
    }

    /**
     * Compares with TextUtils.equals, which tolerates null, then copies the enum's permission
     * string, request code and prompt into a fresh item. A string that matches no branch, or null,
     * still returns a new LocationPermission, but none of the three setters has been called on it.
     */
    public static LocationPermission fromPermission(String permission)
    {
        LocationPermission taskPermission = new LocationPermission();

        if (TextUtils.equals(permission,Manifest.permission.ACCESS_COARSE_LOCATION))
        {
            // The permission is taken from the enum's name field, which holds the same Manifest
            // string that matched, so the item's permission equals the input.
            taskPermission.setPermission(LocationPermisionEnum.ACCESS_COARSE_LOCATION.getName());
            taskPermission.setRequestCode(LocationPermisionEnum.ACCESS_COARSE_LOCATION.getRequesCode());
            taskPermission.setMessage(LocationPermisionEnum.ACCESS_COARSE_LOCATION.getTips());
        }
        else if (TextUtils.equals(permission,Manifest.permission.ACCESS_FINE_LOCATION))
        {
            taskPermission.setPermission(LocationPermisionEnum.ACCESS_FINE_LOCATION.getName());
            taskPermission.setRequestCode(LocationPermisionEnum.ACCESS_FINE_LOCATION.getRequesCode());
            taskPermission.setMessage(LocationPermisionEnum.ACCESS_FINE_LOCATION.getTips());
        }
        else if (TextUtils.equals(permission,Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            taskPermission.setPermission(LocationPermisionEnum.WRITE_EXTERNAL_STORAGE.getName());
            taskPermission.setRequestCode(LocationPermisionEnum.WRITE_EXTERNAL_STORAGE.getRequesCode());
            taskPermission.setMessage(LocationPermisionEnum.WRITE_EXTERNAL_STORAGE.getTips());
        }
        else if (TextUtils.equals(permission,Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            taskPermission.setPermission(LocationPermisionEnum.READ_EXTERNAL_STORAGE.getName());
            taskPermission.setRequestCode(LocationPermisionEnum.READ_EXTERNAL_STORAGE.getRequesCode());
            taskPermission.setMessage(LocationPermisionEnum.READ_EXTERNAL_STORAGE.getTips());
        }
        else if (TextUtils.equals(permission,Manifest.permission.READ_PHONE_STATE))
        {
            taskPermission.setPermission(LocationPermisionEnum.READ_PHONE_STATE.getName());
            taskPermission.setRequestCode(LocationPermisionEnum.READ_PHONE_STATE.getRequesCode());
            taskPermission.setMessage(LocationPermisionEnum.READ_PHONE_STATE.getTips());
        }
        return taskPermission;
    }
}
