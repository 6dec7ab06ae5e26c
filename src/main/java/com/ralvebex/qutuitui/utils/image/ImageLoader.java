/*
 * Works in two ways. display and its load aliases hand a URI or resource straight to a drawee
 * view, which fetches the image itself. loadBitmap and download fetch over a plain URL connection
 * on a pool of three threads and post the outcome through a main-looper Handler, so their
 * callbacks always run on the UI thread. Failures are printed and reported as a null result
 * instead of being thrown.
 */
package com.ralvebex.qutuitui.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.utils.image.callback.ImageDownloadCallback;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images in drawee views and fetches them (as bitmaps or files) on a background thread;
 * results are delivered on the main thread.
 */
public class ImageLoader {
    /**
     * Shared by loadBitmap and download; at most three fetches run at once, and later ones wait in
     * the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Posting through this handler moves results from pool threads to the main thread, where views
     * may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void display(SimpleDraweeView view, String url) {
        if (view != null) {
            view.setImageURI(url == null ? null : Uri.parse(url));
        }
    }

    public static void display(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void load(SimpleDraweeView view, String url) {
        display(view, url);
    }

    public static void load(SimpleDraweeView view, int resId) {
        display(view, resId);
    }

    public static void loadRes(SimpleDraweeView view, int resId) {
        display(view, resId);
    }

    public static void load(SimpleDraweeView view, String url, ImageLoadCallback<Bitmap> callback) {
        // Only the view's context is used; the bitmap goes to the callback, which decides whether
        // to show it.
        loadBitmap(view.getContext(), url, callback);
    }

    public static void loadWithCallback(SimpleDraweeView view, String url, ImageLoadCallback<Bitmap> callback) {
        load(view, url, callback);
    }

    public static void loadWithListener(SimpleDraweeView view, String url, ImageLoadCallback<Bitmap> callback) {
        load(view, url, callback);
    }

    public static void load(Context context, String url, ImageLoadCallback<Bitmap> callback) {
        loadBitmap(context, url, callback);
    }

    /**
     * The callback gets the bitmap, or null when the image can't be fetched.
     */
    public static void loadBitmap(Context context, final String url, final ImageLoadCallback<Bitmap> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A bad URL, an I/O error or a failed connection leaves bitmap null, and
                // decodeStream also returns null for data that is not an image.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An effectively final copy is needed for the anonymous Runnable to capture it.
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Downloads the image into the app's cache folder; the callback gets the file's path, or null.
     */
    public static void download(Context context, final String url, final ImageDownloadCallback callback) {
        // The name comes from the current time in milliseconds and is fixed on the calling thread
        // before the fetch starts.
        final File file = new File(context.getCacheDir(), "download_" + System.currentTimeMillis() + ".jpg");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // Reached only after the whole stream is copied, so a non-null path means the
                    // copy finished.
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = path;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloaded(result);
                    }
                });
            }
        });
    }
}
