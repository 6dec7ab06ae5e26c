/*
 * Drives the two picture viewers through AppHost in a single test. The URL viewer opens first on
 * the second of two images from the local server, and then with an empty list. The local viewer
 * gets two mipmap resource ids. Each screen receives its images in the "key_images" extra. The
 * assertions read the pager, the page-dot container, the window's texts, the latest toast and the
 * public Pictures directory.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.LocalPictrueDisplayerActivity;
import com.ralvebex.qutuitui.ui.activitys.PictrueDisplayerActivity;
import com.ralvebex.qutuitui.ui.views.widget.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewers: URL pages with dots that close on a tap, the empty message, resource pages saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    @Test
    public void urlPagesCloseOnATapEmptyListAndResourcePagesSave() throws Exception {
        // Passing a PrintStream over an unread byte buffer discards whatever AppHost prints.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        // The returned string is used as the prefix of both image addresses.
        String s = AppHost.startServer();
        Intent urls = new Intent().putExtra("key_images", new ArrayList<>(Arrays.asList(s + "img/a.png", s + "img/b.png")))
                .putExtra("key_selected", 1);
        host.start(PictrueDisplayerActivity.class.getName(), urls);
        ViewPager pager = (ViewPager) host.find("pager");
        assertEquals(1, pager.getCurrentItem());
        // Two dots are expected, one for each image in the list.
        assertEquals(2, ((ViewGroup) host.find("loPageTurningPoint")).getChildCount());
        PhotoView page = (PhotoView) pager.getChildAt(1);
        // A non-null bitmap means the page has loaded its image before it is tapped.
        assertNotNull(((BitmapDrawable) page.getDrawable()).getBitmap());
        page.performClick();
        assertTrue(host.top().isFinishing());

        // The same activity gets an empty list and must show the not-found message instead of
        // pages.
        host.start(PictrueDisplayerActivity.class.getName(), new Intent().putExtra("key_images", new ArrayList<String>()));
        assertTrue(NewsTest.texts(host.top().getWindow().getDecorView()).contains("亲！您选择的图片不存在哦！"));

        // The same extra key now carries integer resource ids rather than URL strings.
        Intent ids = new Intent().putExtra("key_images", new ArrayList<>(Arrays.asList(R.mipmap.login_banner, R.mipmap.login_banner2)));
        host.start(LocalPictrueDisplayerActivity.class.getName(), ids);
        assertEquals(2, ((ViewPager) host.find("pager")).getAdapter().getCount());
        host.click("saveImage");
        host.waitFor(500);
        assertEquals("图片保存成功,请到相册查找", ShadowToast.getTextOfLatestToast());
        // After a single tap on saveImage, the Pictures directory must hold two entries.
        assertEquals(2, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }
}
