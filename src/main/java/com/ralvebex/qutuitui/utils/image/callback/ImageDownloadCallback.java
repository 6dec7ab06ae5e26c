package com.ralvebex.qutuitui.utils.image.callback;

import android.content.Context;

/**
 * Told the local path of a downloaded image, or null when the download failed.
 */
public abstract class ImageDownloadCallback {

    public ImageDownloadCallback(Context context) {
    }

    public abstract void onDownloaded(String path);
}
