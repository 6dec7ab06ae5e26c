/* Stand-in for the app's private base library (com.cclong.cc, not served): a PopupWindow that closes on an outside tap. */
package com.cclong.cc.common.view.popup.base;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {
    public CommonPopupWindow(View content, int width, int height, boolean focusable) {
        super(content, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
