package com.ralvebex.qutuitui;

/**
 * Attribute arrays for obtainStyledAttributes, in the index order the views read (see
 * res/values/attrs.xml; the ids ascend in that order, as obtainStyledAttributes needs).
 */
public class AppStyles {

    public static class ItemCardStyleable {
        public static final int[] ItemCardView = {
                R.attr.leftText, R.attr.leftTextSize, R.attr.leftTextColor, R.attr.rightText,
                R.attr.allowedChars, R.attr.rightHint, R.attr.rightHintColor, R.attr.rightFlagText,
                R.attr.rightFlagColor, R.attr.rightTextSize, R.attr.rightFlagSize, R.attr.rightTextColor,
                R.attr.rightLayoutVisible, R.attr.devideVisible, R.attr.rightImageVisible,
                R.attr.leftImageVisible, R.attr.rightImage, R.attr.leftCompoundImage, R.attr.boldLeft,
                R.attr.boldRight, R.attr.leftImage, R.attr.maxLength, R.attr.cardBg, R.attr.itemCardSpare,
                R.attr.heightMode, R.attr.rightFlagVisibility, R.attr.rightInputType};

        public static final int[] NumberRunningTextView = {
                R.attr.runDuration, R.attr.minNum, R.attr.minMoney, R.attr.runMode,
                R.attr.useThousandsSeparator, R.attr.updateOnSame};
    }
}
