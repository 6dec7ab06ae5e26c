/* Stand-in for the app's private base library (com.cclong.cc, not served): text size and colour of selected and
   other tabs. */
package com.cclong.cc.common.view.viewpagerindicator.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.cclong.cc.common.view.viewpagerindicator.indicator.ScrollIndicatorView;

public class TextTransitionListener implements ScrollIndicatorView.OnTransitionListener {
    private final float selectSize;
    private final float unSelectSize;
    private final int selectColor;
    private final int unSelectColor;

    public TextTransitionListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    @Override
    public void onTransition(View tab, boolean selected) {
        if (!(tab instanceof TextView)) return;
        TextView text = (TextView) tab;
        text.setTextSize(selected ? selectSize : unSelectSize);
        text.setTextColor(selected ? selectColor : unSelectColor);
    }
}
