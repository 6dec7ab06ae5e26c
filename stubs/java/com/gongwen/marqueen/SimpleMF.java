/* Stand-in for the gongwen marquee library (not served): a MarqueeFactory whose items are single-line TextViews. */
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {

    public SimpleMF(Context mContext) {
        super(mContext);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(data);
        return textView;
    }
}
