package com.ralvebex.qutuitui.utils.image.file;

import android.net.Uri;

import java.io.File;

/**
 * Tells a local image file (file:// or a plain path) from a network image.
 */
public class ImageUtils {

    public static boolean hasLocalFile(Uri uri) {
        File file = getLocalFile(uri);
        return file != null && file.isFile();
    }

    public static File getLocalFile(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) ? new File(uri.getPath()) : null;
    }
}
