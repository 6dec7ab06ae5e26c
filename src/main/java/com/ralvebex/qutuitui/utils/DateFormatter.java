/*
 * Formats a Date into four fixed patterns with the China locale. Each call builds a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.ralvebex.qutuitui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * yyyy-MM-dd; also the DATE text of the out-of-circle packet table.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    public static String formatDay(Date date) {
        // Month and day with the Chinese unit characters, e.g. 03月07日.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
