package com.ralvebex.qutuitui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

/**
 * The banners' page loader: a drawee view that shows a resource id or an image URL.
 */
public class MyLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            ImageLoader.display((SimpleDraweeView) imageView, (Integer) path);
        } else {
            ImageLoader.display((SimpleDraweeView) imageView, String.valueOf(path));
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
