/*
 * Adapter for the tab indicator library that pairs text tabs with page views. The tab count comes
 * from the titles array, and the tab and page at the same index belong together. So views must
 * hold at least as many entries as titles. The setters only replace references, and nothing here
 * triggers a refresh.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseView;
import com.cclong.cc.common.utils.DensityUtils;
import com.cclong.cc.common.view.viewpagerindicator.indicator.adapter.TabPagerAdapter;
import com.ralvebex.qutuitui.R;

import java.util.List;

public class TextTabAdapter extends TabPagerAdapter {

    private Context context;
    private String[] titles;
    private List<BaseView>views;
    private LayoutInflater inflater;

    public TextTabAdapter(Context context,String[]titles,List<BaseView>views){
        this.context = context;
        this.titles = titles;
        this.views = views;
        inflater = LayoutInflater.from(context);
    }

    public void setTitles(String[]titles){
        this.titles = titles;
    }

    public void setViews(List<BaseView>views){
        this.views = views;
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled tab view when one is given. The layout's root must be a TextView,
        // because the next line casts it.
        convertView = (convertView  == null) ? inflater.inflate(R.layout.layout_simple_tab, parent, false) : convertView;
        TextView textView=(TextView) convertView;
        textView.setText(titles[position]);
        // 10 dp on each side converted to pixels for the screen density, about 20 px at density
        // 2.0.
        int padding = DensityUtils.dip2px(context, 10.0F);
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }

    @Override
    public View getPageView(int position, View convertView, ViewGroup parent) {
        // A page view is added to parent only on the first call for it; later calls return the
        // view passed back in.
        if(convertView == null){
            convertView = views.get(position);
            parent.addView(convertView);
        }
        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
