/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
