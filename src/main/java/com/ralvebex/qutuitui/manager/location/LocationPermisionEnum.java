/*
 * Pairs each Android permission the app asks for with the prompt shown when it is missing and the
 * request code used to ask for it.
 */
package com.ralvebex.qutuitui.manager.location;

import android.Manifest;

public enum LocationPermisionEnum {
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION,"趣推推需要定位权限，去设置？", 10082),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,"趣推推需要定位权限，去设置？", 10086),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,"趣推推需要读写权限，去设置？", 10083),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE,"趣推推需要读写权限，去设置？", 10084),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE,"趣推推需要电话权限，去设置？", 10085),
    ;

        /** 权限名 */
        String name;
        /** 提示文字 */
        String tips;
        /** 请求code */
        int requesCode;

        private LocationPermisionEnum(String name, String tips, int requesCode) {
            this.name = name;
            this.tips = tips;
            this.requesCode = requesCode;
        }

        /**
         * Searches all constants in order by request code and returns the permission string of the
         * first match. It returns null when no constant has that code.
         */
        public static String getName(int requesCode) {
            for (LocationPermisionEnum c : LocationPermisionEnum.values()) {
                if (c.getRequesCode() == requesCode) {
                    return c.name;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        /**
         * The setters change the enum constant itself, so any change is seen everywhere that
         * constant is read, including by LocationPermission.fromPermission.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getRequesCode() {
            return requesCode;
        }

        public void setRequesCode(int requesCode) {
            this.requesCode = requesCode;
        }

}
