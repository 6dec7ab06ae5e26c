/*
 * A TextView that counts up to a value when it is set. Money mode tweens a BigDecimal from the
 * last amount shown to the new one, while number mode counts an integer up from zero. setContent
 * is the entry point: it may skip repeats, then dispatches by the runMode attribute. Values below
 * a floor are shown at once without animation, and unparsable text is shown as given.
 */
package com.ralvebex.qutuitui.ui.views.widget.scrollnum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralvebex.qutuitui.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberRunningTextView extends AppCompatTextView {

    /**
     * Values of the runMode attribute; any other value leaves setContent doing nothing.
     */
    private static final int MODE_MONEY = 0;
    private static final int MODE_NUMBER = 1;

    private int duration;
    private int mode;
    private boolean useThousandsSeparator;
    private boolean updateOnSame;

    private int minNum;
    private float minMoney;

    /**
     * Every money frame is first formatted to eight decimals; the separator path then cuts this to
     * two by substring, which truncates rather than rounds.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00000000");

    /**
     * Last money value shown, stripped and parsed as the start of the next money tween; starting
     * at "0.00" makes the first amount count up from zero. Besides the empty case in setContent,
     * only animateMoney updates it.
     */
    private String currentText = "0.00";

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        // Defaults when attributes are absent: 1000 ms, money mode, separators on, repeats
        // skipped, and floors of 3 and 0.1.
        duration = typedArray.getInt(R.styleable.NumberRunningTextView_runDuration, 1000);
        mode = typedArray.getInt(R.styleable.NumberRunningTextView_runMode, MODE_MONEY);
        useThousandsSeparator = typedArray.getBoolean(R.styleable.NumberRunningTextView_useThousandsSeparator, true);
        updateOnSame = typedArray.getBoolean(R.styleable.NumberRunningTextView_updateOnSame, true);
        minNum = typedArray.getInt(R.styleable.NumberRunningTextView_minNum, 3);
        minMoney = typedArray.getFloat(R.styleable.NumberRunningTextView_minMoney, 0.1f);
        typedArray.recycle();
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setMinMoney(float minMoney) {
        this.minMoney = minMoney;
    }

    public void setContent(String inputText) {
        // When updateOnSame is true, a call with the same text as currentText does nothing, and an
        // empty currentText takes the input and updates straight away. When it is false, every
        // call animates.
        if (updateOnSame) {
            if (TextUtils.isEmpty(currentText)) {
                currentText = inputText;
                updateByMode(inputText);
                return;
            }
            if (currentText.equals(inputText)) {
                return;
            }
        }

        updateByMode(inputText);
    }

    private void updateByMode(String inputText) {
        if (mode == MODE_MONEY) {
            animateMoney(inputText);
        } else if (mode == MODE_NUMBER) {
            animateNumber(inputText);
        }
    }

    public void animateMoney(String inputText) {
        // Commas and minus signs are stripped, so "-1,234.5" animates to 1234.5 and the sign does
        // not appear in the frames.
        String plainText = inputText.replace(",", "").replace("-", "");
        try {
            BigDecimal currentValue = new BigDecimal(plainText);
            // Below minMoney the input is shown as is, with no tween and currentText unchanged, so
            // the next tween still starts from the previous amount.
            if (currentValue.floatValue() < minMoney) {
                setText(inputText);
                return;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BigDecimalEvaluator(),
                    new BigDecimal(currentText.replace(",", "").replace("-", "")),
                    currentValue);

            // Stored before the tween runs, so a call arriving mid-animation starts from this
            // target, not from the value on screen.
            currentText = inputText;
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    // Eight decimal places (two with separators), formatted through a double, so
                    // large values can lose precision.
                    String text = decimalFormat.format(Double.parseDouble(value.toString()));

                    // With separators on, a target of 1234.5 ends as "1,234.50": eight decimals
                    // from the format, cut to two by substring, then grouped.
                    if(useThousandsSeparator) {
                        // The separator routine groups a two-decimal amount, as in 5,123.94.
                        String customFormat = NumberFormatter.addThousandsSeparators(text.substring(0, text.indexOf('.') + 3));
                        setText(customFormat);
                    }else {
                        setText(text);
                    }
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            setText(inputText);
        }
    }

    public void animateNumber(String inputText) {
        String plainText = inputText.replace(",", "").replace("-", "");
        try {
            // Integer parsing, so decimals or values beyond int range fall to the catch and are
            // shown as given.
            final int num = Integer.parseInt(plainText);
            if (num < minNum) {
                setText(inputText);
                return;
            }
            ValueAnimator valueAnimator = new ValueAnimator();
            // Always counts from 0, unlike money mode: input "1,200" counts from 0 to 1200 in
            // plain digits, with no separators.
            valueAnimator = ValueAnimator.ofInt(0, num);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    setText(String.valueOf(value));
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            setText(inputText);
        }
    }
}
