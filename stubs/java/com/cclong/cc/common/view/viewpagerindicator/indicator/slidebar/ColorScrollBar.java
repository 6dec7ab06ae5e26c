/* Stand-in for the app's private base library (com.cclong.cc, not served): the coloured bar under the selected tab. */
package com.cclong.cc.common.view.viewpagerindicator.indicator.slidebar;

import android.content.Context;

public class ColorScrollBar {
    private final int color;
    private final int height;
    private int barWidth;

    public ColorScrollBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public void setBarWidth(int width) {
        barWidth = width;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getBarWidth() {
        return barWidth;
    }
}
