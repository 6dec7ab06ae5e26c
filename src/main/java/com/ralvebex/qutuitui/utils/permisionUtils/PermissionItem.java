/*
 * Mutable holder that pairs one permission name with the request code used to ask for it and the
 * message shown when it is refused. PermissionConfig fills it and PermissionRequester reads it.
 */
package com.ralvebex.qutuitui.utils.permisionUtils;

public class PermissionItem {
    //权限请求code
    private int requestCode;
    //权限
    private String permission;
    //拒绝权限后的提示说明
    private  String message;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
