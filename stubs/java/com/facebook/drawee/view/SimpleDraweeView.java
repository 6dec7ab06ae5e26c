/* Replacement for Fresco's SimpleDraweeView (Fresco's native image pipeline does not run on the JVM host): an ImageView
   that fetches an http(s) image URI on a background thread and decodes it with BitmapFactory; Fresco's res:///<id> URI shows the resource; other URIs load as in ImageView. */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleDraweeView extends ImageView {
    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Uri mUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(@Nullable final Uri uri) {
        mUri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if ("res".equals(scheme)) {
            super.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            return;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        // The view stays empty while the fetch runs and after it fails, and nothing is cached
        // between calls; Fresco would show the hierarchy's placeholder or failure image and keeps
        // fetched images in its caches.
        setImageDrawable(null);
        FETCHER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(uri);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later setImageURI/setImageResource wins over a slow fetch.
                        if (bitmap != null && uri.equals(mUri)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void setImageURI(@Nullable String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageResource(int resId) {
        mUri = null;
        super.setImageResource(resId);
    }

    private static Bitmap fetch(Uri uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
