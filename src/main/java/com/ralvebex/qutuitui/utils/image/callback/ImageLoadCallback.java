package com.ralvebex.qutuitui.utils.image.callback;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Receives a loaded image. Made with a view, it shows the bitmap there at the full screen width
 * less the horizontal margin, with the height that keeps the image's aspect ratio.
 */
public class ImageLoadCallback<T> {
    private SimpleDraweeView view;
    private int horizontalMargin;

    public ImageLoadCallback() {
    }

    public ImageLoadCallback(SimpleDraweeView view) {
        this.view = view;
    }

    public ImageLoadCallback setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public ImageLoadCallback setMargin(int margin) {
        return setHorizontalMargin(margin);
    }

    public void onResult(T result) {
        if (view == null || !(result instanceof Bitmap)) {
            return;
        }
        Bitmap bitmap = (Bitmap) result;
        int width = view.getResources().getDisplayMetrics().widthPixels - horizontalMargin;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && bitmap.getWidth() > 0) {
            params.width = width;
            params.height = width * bitmap.getHeight() / bitmap.getWidth();
            view.setLayoutParams(params);
        }
        view.setImageBitmap(bitmap);
    }
}
