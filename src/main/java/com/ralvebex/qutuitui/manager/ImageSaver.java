/*
 * Saves images given as URIs to device storage. An image with a local file is copied directly, and
 * anything else is downloaded through ImageLoader first and then written to the gallery.
 * resolveFile decides which path is taken. saveImages runs saveImage over a list, and
 * saveImageWithCallback handles one image and reports the resulting file to a ResultListener.
 * Downloads finish in an asynchronous callback, so the save methods return before a network image
 * is stored.
 */
package com.ralvebex.qutuitui.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.utils.FileUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageDownloadCallback;
import com.ralvebex.qutuitui.utils.image.file.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class ImageSaver {

    private static ImageSaver instance;
    private Context context;

    /**
     * Unsynchronized singleton that keeps the context from the first call. The constructor is
     * public, so separate instances can also be made.
     */
    public static ImageSaver getInstance(Context context) {
        if (instance == null) {
            instance = new ImageSaver(context);
        }
        return instance;
    }

    public ImageSaver(Context context) {
        this.context = context;
    }

    /**
     * Returns null when ImageUtils reports no local file, and the callers treat null as a network
     * image to download.
     */
    public File resolveFile(Uri uri) {
        if (ImageUtils.hasLocalFile(uri)) {
            return ImageUtils.getLocalFile(uri);
        }
        return null;
    }

    /**
     * A null or empty list does nothing. If one image throws IOException, the exception is printed
     * and the loop moves on to the next image.
     */
    public void saveImages(List<String> pics) {
        if (pics == null || pics.isEmpty())
            return;
        for (String pic : pics) {
            Uri uri = Uri.parse(pic);
            try {
                saveImage(uri);
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
        }
    }


    public void saveImage(Uri uri) throws IOException {
        File file = resolveFile(uri);
        if (file == null) {
            //可能是网络图片, 先加载后保存
            String netPath = uri.toString();
            // The download runs asynchronously. An empty path in the callback means nothing is
            // saved and no error reaches the caller.
            ImageLoader.download(context, netPath, new ImageDownloadCallback(context) {
                @Override
                public void onDownloaded(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            // The gallery file name is the current time in milliseconds plus
                            // ".jpg".
                            FileUtils.saveToGallery(ImageSaver.this.context, path, System.currentTimeMillis() + ".jpg");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            //文件已在本地, 直接复制
            copyToDownloads(file);
        }
    }

    public void saveImageWithCallback(Uri uri, ResultListener listener) throws IOException {
        File file = resolveFile(uri);
        if (file == null) {
            //可能是网络图片, 先加载后保存
            String netPath = uri.toString();
            ImageLoader.download(context, netPath, new ImageDownloadCallback(context) {
                @Override
                public void onDownloaded(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            FileUtils.saveToGallery(ImageSaver.this.context, path, System.currentTimeMillis() + ".jpg");
                            // The listener gets result code 4 and the downloaded file's path, not
                            // the gallery copy.
                            if (listener != null) {
                                listener.onResult(4, new File(path));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            //文件已在本地, 直接复制
            if (listener != null) {
                // For a local file, the copy into the album only happens when a listener was
                // given, because copyToAlbum is called inside this check.
                listener.onResult(4, copyToAlbum(file));
            }
        }
    }

    /**
     * Creates a time-stamped album file, copies the source into it, and returns the new file for
     * the listener.
     */
    private File copyToAlbum(File file) throws IOException {
        String imgPath = System.currentTimeMillis() + ".jpg";
        File destFile = FileUtils.createAlbumFile(context, imgPath);
        FileUtils.copyFile(file, destFile);
        return destFile;
    }

    /**
     * Unlike copyToAlbum, this copies into a download file and then also passes that copy to the
     * gallery under the same name.
     */
    private void copyToDownloads(File file) throws IOException {
        String imgPath = System.currentTimeMillis() + ".jpg";
        File destFile = FileUtils.createDownloadFile(imgPath);
        FileUtils.copyFile(file, destFile);
        FileUtils.saveToGallery(context, destFile.getAbsolutePath(), imgPath);
    }

}
