/* Stand-in for the app's private base library (com.cclong.cc, not served): a ScrollView that scrolls to a point
   with an animation. */
package com.cclong.cc.common.view.springscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SpringScrollview extends ScrollView {
    public SpringScrollview(Context context) {
        super(context);
    }

    public SpringScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateScrollTo(int x, int y) {
        smoothScrollTo(x, y);
    }
}
