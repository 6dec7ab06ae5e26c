/*
 * ViewPager adapter that shows remote images by URL as zoomable full-page PhotoViews. Each page is
 * added empty and filled when ImageLoader delivers the bitmap through its callback. Tapping a page
 * finishes the hosting Activity, so the context must be an Activity. setUrls swaps the list, and
 * POSITION_NONE makes the pager rebuild every page afterwards.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvebex.qutuitui.ui.views.widget.photoview.PhotoView;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;

import java.util.List;

public class UrlImagePagerAdapter extends PagerAdapter {

    private List<String>urls;

    private Context context;

    public UrlImagePagerAdapter(Context context){
        this.context = context;
    }

    public void setUrls(List<String>urls){
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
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
        // Declared final so the load callback can reach this view.
        final PhotoView imageView = new PhotoView(context);
        imageView.setup();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = urls.get(position);
        // The view is returned before the image arrives. When the callback runs, it sets the
        // bitmap on this view whether or not the page is still attached.
        ImageLoader.load(context, url, new ImageLoadCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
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
