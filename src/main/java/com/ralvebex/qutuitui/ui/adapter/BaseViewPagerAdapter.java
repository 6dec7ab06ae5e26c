/*
 * ViewPager adapter that shows a caller-supplied list of BaseView pages. It adds each page to the
 * container when the pager asks for it and removes it when the page is destroyed. Each page's key
 * object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cclong.cc.common.base.BaseView;

import java.util.List;

public class BaseViewPagerAdapter extends PagerAdapter {

    private List<BaseView>views;
    private Context context;

    public BaseViewPagerAdapter(Context context){
        this.context = context;
    }

    public void setViews(List<BaseView>views){
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, so a new list from setViews is shown.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the passed object, the view that instantiateItem added.
        container.removeView((View) object);
    }
}
