/* Stand-in for the gongwen marquee library (not served): a ViewFlipper that flips through a factory's text items. */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

public class SimpleMarqueeView extends ViewFlipper {
    private MarqueeFactory<? extends View, ?> factory;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        for (View view : factory.getMarqueeViews()) {
            addView(view);
        }
    }
}
