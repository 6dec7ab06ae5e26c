/*
 * ViewPager adapter that shows drawable resources as zoomable full-page images, building one
 * PhotoView per page on demand. Tapping a page finishes the hosting Activity, so the context
 * passed in must be an Activity. setImageIds swaps the list, and because getItemPosition returns
 * POSITION_NONE, the pager then rebuilds all pages.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvebex.qutuitui.ui.views.widget.photoview.PhotoView;

import java.util.List;

public class ResourceImagePagerAdapter extends PagerAdapter {

    private List<Integer>imageIds;

    private Context context;

    public ResourceImagePagerAdapter(Context context){
        this.context = context;
    }

    public void setImageIds(List<Integer>imageIds){
        this.imageIds = imageIds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageIds == null ? 0 : imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are only ever PhotoView instances, so this check just guards the cast.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(context);
        imageView.setup();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each entry is a drawable resource id read by position. With a null list getCount is 0,
        // so the pager never asks for a page.
        imageView.setImageResource(imageIds.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
