package com.ralvebex.qutuitui.utils;

import java.math.BigDecimal;
import java.util.Random;

public class NumberUtils {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Two decimals, e.g. "1.5" → "1.50"; text that is no number is returned as it is.
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    public static int randomInt(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
