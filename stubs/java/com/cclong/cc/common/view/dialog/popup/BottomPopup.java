/* Stand-in for the app's private base library (com.cclong.cc, not served): a bottom popup to pick the photo
   source (item 0 camera, item 1 album) with a cancel row. */
package com.cclong.cc.common.view.dialog.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BottomPopup extends PopupWindow {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final LinearLayout box;
    private View header;
    private OnItemClickListener listener;

    public BottomPopup(Context context, int width, int height) {
        super(width, height);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        String[] items = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items[i]);
            row.setTextColor(i == 2 ? 0xFF999999 : 0xFF333333);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (position < 2 && listener != null) listener.onItemClick(position);
                }
            });
            box.addView(row);
        }
        setContentView(box);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A view shown above the rows; null for none. */
    public void setCustomView(View view) {
        if (header != null) box.removeView(header);
        header = view;
        if (view != null) box.addView(view, 0);
    }
}
