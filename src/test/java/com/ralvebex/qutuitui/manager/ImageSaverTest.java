/*
 * Checks that saving a local picture file through ImageSaver copies it byte for byte into the
 * public Pictures folder. The test writes a 30x20 PNG to the cache folder, saves it, and checks
 * the type and file the callback reports.
 */
package com.ralvebex.qutuitui.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Saving a local picture into the album as a caller would, told the saved file. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @Test
    public void localPictureIsCopiedIntoTheAlbum() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        File src = new File(c.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The lambda cannot assign locals, so the callback writes into this array. The checks
        // below rely on the callback having run before saveImageWithCallback returns.
        Object[] got = new Object[2];
        ImageSaver.getInstance(c).saveImageWithCallback(Uri.fromFile(src), (type, file) -> {
            got[0] = type;
            got[1] = file;
        });
        assertEquals(4, got[0]);
        File saved = (File) got[1];
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
