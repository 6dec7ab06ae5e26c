/* Stand-in for the app's private base library (com.cclong.cc, not served): a page view that loads its data on demand. */
package com.cclong.cc.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseView extends FrameLayout {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void loadData();
}
