/* Stand-in for the gongwen marquee library (not served): turns a data list into the item views of a MarqueeView. */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private List<E> dataList;
    private SimpleMarqueeView attachedView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> dataList) {
        this.dataList = dataList;
        if (attachedView != null) {
            attachedView.refresh();
        }
    }

    public List<E> getData() {
        return dataList;
    }

    List<T> getMarqueeViews() {
        List<T> views = new ArrayList<>();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            views.add(generateMarqueeItemView(dataList.get(i)));
        }
        return views;
    }

    void attach(SimpleMarqueeView view) {
        attachedView = view;
    }
}
