/*
 * Static text helpers for amounts and dates: a comma grouper for two-decimal amounts, a number
 * formatter that truncates to two decimals, and a converter from full timestamps to date-only
 * strings.
 */
package com.ralvebex.qutuitui.ui.views.widget.scrollnum;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NumberFormatter {
    /**
     * 将一个字符串进行逗号分割，如：5,123.94
     */
    public static String addThousandsSeparators(String source) {
        String reByString = new StringBuilder(source).reverse().toString(); //将字符串倒置；
        // A bare "0" skips grouping and is returned as is.
        if (!reByString.equals("0")) {
            String stemp = "";
            for (int i = 0; i < reByString.length(); i++) {
                // Takes three reversed characters per pass: for "5123.94", the reversed "49.3215"
                // builds "49.,321,5", which reverses to "5,123,.94".
                if (i * 3 + 3 > reByString.length()) {
                    stemp += reByString.substring(i * 3, reByString.length());
                    break;
                } else {
                    stemp += reByString.substring(i * 3, i * 3 + 3) + ",";
                }
            }
            if (stemp.endsWith(",")) {
                stemp = stemp.substring(0, stemp.length() - 1); // 如果以，结尾则去掉，
            }
            String result = new StringBuilder(stemp).reverse()
                    .toString();  //倒置字符串
            // The first group was ".dd", so the comma next to the point ends up last and is
            // dropped, giving "5,123.94"; the input is therefore expected to have exactly two
            // decimals.
            stemp = result.substring(0, result.lastIndexOf(","))
                    + result.substring(result.lastIndexOf(",") + 1, result.length()); //去掉最后一个逗号
            return stemp;
        } else {
            return reByString;
        }
    }

    public static String formatDecimal(double value) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2); // 保留2位
        // Grouping size 0 turns off digit grouping. With FLOOR and at most two fraction digits,
        // 3.149 gives "3.14" and 2.0 gives "2", since trailing zeros are not kept. Separator
        // symbols follow the default locale.
        decimalFormat.setGroupingSize(0);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR); //多余小数位直接舍去
        return decimalFormat.format(value);
    }

    public static String formatDate(String str) {
        String result = ""; 
        // Parses the full timestamp pattern and re-emits only the date part; a string that does
        // not match yields a fixed failure message instead.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time = sdf.parse(str);
            SimpleDateFormat sdf_result = new SimpleDateFormat("yyyy-MM-dd");
            result = sdf_result.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
            result = "日期获取失败";
        }
        return result;
    }

}
