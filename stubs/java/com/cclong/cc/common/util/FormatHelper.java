/* Stand-in for the app's private base library (com.cclong.cc, not served): a number without trailing zeros. */
package com.cclong.cc.common.util;

import java.math.BigDecimal;

public class FormatHelper {
    public static String formatNumber(String number) {
        try {
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return number == null ? "" : number;
        }
    }
}
