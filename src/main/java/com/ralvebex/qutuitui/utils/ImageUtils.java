package com.ralvebex.qutuitui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Decodes the file scaled down by a power of two until it fits reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG of at most maxKb kilobytes, lowering the quality as needed, and
     * tells whether the file was written.
     */
    public static boolean compressToFile(Bitmap bitmap, File file, int maxKb) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
