/* Stand-in for the app's private base library (com.cclong.cc, not served): binds a ScrollIndicatorView to a ViewPager. */
package com.cclong.cc.common.view.viewpagerindicator.indicator;

import android.support.v4.view.ViewPager;

import com.cclong.cc.common.view.viewpagerindicator.indicator.adapter.TabPagerAdapter;

public class IndicatorPager {
    public interface OnPageSelectedListener {
        void onPageSelected(int preSelectItem, int currentSelectItem);
    }

    private final ScrollIndicatorView indicator;
    private final ViewPager viewPager;
    private OnPageSelectedListener listener;
    private int current;

    public IndicatorPager(final ScrollIndicatorView indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnTabClickListener(new ScrollIndicatorView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = current;
                current = position;
                indicator.select(position);
                if (listener != null) listener.onPageSelected(pre, position);
            }
        });
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(TabPagerAdapter adapter) {
        indicator.setTabs(adapter);
        viewPager.setAdapter(adapter.getPagerAdapter());
        current = viewPager.getCurrentItem();
    }
}
