/*
 * Formats times for display with the China locale: a relative age, a countdown clock and a
 * date-time.
 */
package com.ralvebex.qutuitui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Age text of an interval in milliseconds: 刚刚, N分钟前, N小时前 or N天前.
     */
    public static String formatTimeAgo(long interval) {
        // Negative intervals count as zero and every unit is truncated: 7,500,000 ms is 125
        // minutes, shown as 2 hours.
        long minutes = Math.max(interval, 0) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /**
     * Time left as HH:mm:ss.
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // Hours are not capped at 24: 90,061,000 ms prints 25:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }
}
