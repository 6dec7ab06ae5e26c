/* Stand-in for Matisse (not served): image bounds and sizes used by filters. */
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new Point(0, 0);
        }
        return new Point(options.outWidth, options.outHeight);
    }

    public static float getSizeInMB(long sizeInBytes) {
        return Math.round(sizeInBytes * 10f / 1024 / 1024) / 10f;
    }
}
