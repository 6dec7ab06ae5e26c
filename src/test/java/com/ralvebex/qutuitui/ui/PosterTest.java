/*
 * Checks the invite poster screen and the QR screen for a freshly signed-in user. The QR bitmap is
 * decoded with ZXing and compared with a link built from the server's base address and the id of
 * the last user who signed in. Both screens save into the public Pictures directory. The expected
 * album counts (1, then 2) depend on the poster being saved before the QR image.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.ShareActvity;
import com.ralvebex.qutuitui.ui.activitys.ShareQRImageAcitivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The invite poster and the QR screen: the QR holds the user's invite link, and both save a picture to the album. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @BeforeClass
    public static void server() {
        // The server starts once for the class; the test calls startServer again only to get the
        // base address.
        AppHost.startServer();
    }

    /**
     * Counts the entries in the public Pictures directory.
     */
    private static int album() {
        String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        // File.list returns null when the directory does not exist or cannot be read, so that case
        // counts as an empty album.
        return files == null ? 0 : files.length;
    }

    @Test
    public void posterAndQrCarryTheInviteLinkAndSave() throws Exception {
        AppHost host = NewsTest.signIn("poster");
        // The expected QR content is the base address, then "invite/", then the id that the server
        // recorded at sign-in.
        String link = AppHost.startServer() + "invite/" + AppHost.server().lastSignedIn;
        host.start(ShareActvity.class.getName(), null);
        assertEquals(2000, ((ViewPager) host.find("vp")).getCurrentItem());
        host.click("keep");
        assertEquals("保存成功，请到相册中查看", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album());

        host.start(ShareQRImageAcitivity.class.getName(), null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.find("QRImage")).getDrawable()).getBitmap();
        // The pixel buffer holds width times height ints, copied row by row with a stride of one
        // row width.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels become a luminance source, which HybridBinarizer turns into the
        // black-and-white matrix that QRCodeReader needs.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
        host.click("saveImage");
        assertEquals("保存成功，请到相册中查看", ShadowToast.getTextOfLatestToast());
        // The count is 2 because the poster saved earlier in this test already holds one slot.
        assertEquals(2, album());
    }
}
