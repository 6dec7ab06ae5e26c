/*
 * Holds the keys under which the version-update reminder, its valid time and the user info are
 * stored.
 */
package com.ralvebex.qutuitui.config;

public class PreferenceKeys {
    public static final String keyRemindVersionUpdate = "key_remindversionupdate";
    public static final String keyRemindValidTime = "key_remindvilidtime";
    public static final String keyUserInfo = "key_userinfo";
}
