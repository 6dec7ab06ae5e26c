/* Stand-in for the app's private base library (com.cclong.cc, not served): tabs and pages of an IndicatorPager. */
package com.cclong.cc.common.view.viewpagerindicator.indicator.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabPagerAdapter {
    private final SparseArray<View> pages = new SparseArray<>();
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return TabPagerAdapter.this.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getPageView(position, pages.get(position), container);
            if (page.getParent() == null) container.addView(page);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return TabPagerAdapter.this.getItemPosition(object);
        }
    };

    public abstract int getCount();

    public abstract View getTabView(int position, View convertView, ViewGroup parent);

    public abstract View getPageView(int position, View convertView, ViewGroup parent);

    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_UNCHANGED;
    }

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
