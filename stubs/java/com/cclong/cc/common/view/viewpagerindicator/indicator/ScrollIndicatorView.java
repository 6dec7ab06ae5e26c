/* Stand-in for the app's private base library (com.cclong.cc, not served): a horizontally scrolling tab strip
   with a bar under the selected tab. */
package com.cclong.cc.common.view.viewpagerindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cclong.cc.common.view.viewpagerindicator.indicator.adapter.TabPagerAdapter;
import com.cclong.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView {
    public interface OnTransitionListener {
        void onTransition(View tab, boolean selected);
    }

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout strip;
    private final Paint paint = new Paint();
    private OnTransitionListener transitionListener;
    private OnTabClickListener tabClickListener;
    private ColorScrollBar scrollBar;
    private int selected;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        select(selected);
    }

    /** Tabs share the width evenly. */
    public void setSplitAuto(boolean split) {
        setFillViewport(split);
        strip.getLayoutParams().width = split ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < strip.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            lp.weight = split ? 1 : 0;
        }
        strip.requestLayout();
    }

    public void setScrollBar(ColorScrollBar bar) {
        scrollBar = bar;
        invalidate();
    }

    void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    void setTabs(TabPagerAdapter adapter) {
        boolean split = isFillViewport();
        strip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getTabView(i, null, strip);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) tabClickListener.onTabClick(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(split ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, split ? 1 : 0));
        }
        select(0);
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (transitionListener != null) transitionListener.onTransition(strip.getChildAt(i), i == position);
        }
        View tab = strip.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = strip.getChildAt(selected);
        if (scrollBar == null || tab == null) return;
        int width = scrollBar.getBarWidth() > 0 ? Math.min(scrollBar.getBarWidth(), tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        paint.setColor(scrollBar.getColor());
        canvas.drawRect(left, getHeight() - scrollBar.getHeight(), left + width, getHeight(), paint);
    }
}
