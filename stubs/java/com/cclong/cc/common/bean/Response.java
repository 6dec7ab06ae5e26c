/* Stand-in for the app's private base library (com.cclong.cc, not served): a server reply {code, msg, datas, timestamp}. */
package com.cclong.cc.common.bean;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

public class Response {
    public static final String CODE_OK = "0";
    public static final String CODE_ERROR = "-1";

    public String code;
    public String msg;
    public long timestamp;

    public boolean isSuccess() {
        return CODE_OK.equals(code);
    }

    public String getErrorMessage() {
        return TextUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** True for a reply of the server whose "datas" is missing or empty. */
    public boolean hasNoData() {
        if (code == null || CODE_ERROR.equals(code)) return false;
        for (Class<?> c = getClass(); c != Response.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("datas");
                f.setAccessible(true);
                Object d = f.get(this);
                if (d instanceof Collection) return ((Collection<?>) d).isEmpty();
                if (d instanceof Map) return ((Map<?, ?>) d).isEmpty();
                if (d != null && d.getClass().isArray()) return Array.getLength(d) == 0;
                return d == null || "".equals(d);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
