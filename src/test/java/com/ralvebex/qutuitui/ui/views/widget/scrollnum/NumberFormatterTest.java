/*
 * Checks NumberFormatter's thousands grouping, two-decimal cut, and date extraction with its
 * failure text.
 */
package com.ralvebex.qutuitui.ui.views.widget.scrollnum;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The money formats the running numbers use. */
public class NumberFormatterTest {

    @Test
    public void formats() {
        // Commas group the digits left of the decimal point in threes, and the fractional part
        // stays unchanged.
        assertEquals("5,123.94", NumberFormatter.addThousandsSeparators("5123.94"));
        assertEquals("1,234,567.00", NumberFormatter.addThousandsSeparators("1234567.00"));
        assertEquals("123.45", NumberFormatter.addThousandsSeparators("123.45"));
        assertEquals("0", NumberFormatter.addThousandsSeparators("0"));
        // Both 2.339 becoming 2.33 and -2.331 becoming -2.34 match rounding toward negative
        // infinity at two places.
        assertEquals("2.33", NumberFormatter.formatDecimal(2.339));
        assertEquals("-2.34", NumberFormatter.formatDecimal(-2.331));
        // The output has no grouping, and a single decimal place stays single.
        assertEquals("1234567.5", NumberFormatter.formatDecimal(1234567.5));
        // The date part of a "yyyy-MM-dd HH:mm:ss" text is kept; any other layout gives the
        // failure text.
        assertEquals("2026-12-16", NumberFormatter.formatDate("2026-12-16 10:21:05"));
        assertEquals("日期获取失败", NumberFormatter.formatDate("16/12/2026"));
    }
}
