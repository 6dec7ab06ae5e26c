/* Stand-in for the app's private base library (com.cclong.cc, not served): money amounts with two decimals. */
package com.cclong.cc.common.util;

import java.util.Locale;

public class FormatUtils {
    public static String formatAmount(String amount) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (Exception e) {
            return amount == null ? "" : amount;
        }
    }
}
