/*
 * Linear interpolation for BigDecimal animations: start + (end - start) × fraction, with fraction
 * turned into a decimal through its string form. From 10 to 20 at 0.25 it yields 12.50.
 */
package com.ralvebex.qutuitui.ui.views.widget.scrollnum;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

class BigDecimalEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal start = (BigDecimal) startValue;
        BigDecimal end = (BigDecimal) endValue;
        BigDecimal result = end.subtract(start);
        return result.multiply(new BigDecimal("" + fraction)).add(start);
    }
}
