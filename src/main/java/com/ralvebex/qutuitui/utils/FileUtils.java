/*
 * Helpers for files in shared storage. They register an image with the MediaStore, make a File in
 * the public Pictures or Downloads directory after creating that directory, and copy one file's
 * bytes to another.
 */
package com.ralvebex.qutuitui.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Adds the image file to the system gallery under the given name.
     */
    public static void saveToGallery(Context context, String path, String name) throws FileNotFoundException {
        // insertImage copies the file into the MediaStore and throws FileNotFoundException when
        // the path can't be opened.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null);
    }

    public static File createAlbumFile(Context context, String name) {
        return createFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    public static File createDownloadFile(String name) {
        return createFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static File createFile(File dir, String name) {
        // The result of mkdirs is ignored; it is false both when the directory already exists and
        // when it can't be made. A missing directory shows up only when the returned File is
        // opened for writing.
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
