/*
 * Writes the bitmap at JPEG quality 100 to a file named after the current time in milliseconds,
 * which FileUtils.createAlbumFile creates. It then broadcasts a scan request so gallery apps list
 * the file; saveBitmap only delegates to saveToAlbum.
 */
package com.ralvebex.qutuitui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a JPEG into the public Pictures folder and tells the media scanner.
 */
public class ImageSaver {

    public static File saveToAlbum(Context context, Bitmap bitmap) throws IOException {
        File file = FileUtils.createAlbumFile(context, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The broadcast is sent only after the stream has closed, so the scanner finds the
        // complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    public static File saveBitmap(Context context, Bitmap bitmap) throws IOException {
        return saveToAlbum(context, bitmap);
    }
}
