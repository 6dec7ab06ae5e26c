/*
 * Checks the notice editor of a lord's city from start to end. The test buys city 110100 through
 * the server, opens the notice list from CityActivity and writes a notice with one picture. It
 * then checks that the notice is shown read-only on reopening and also appears on
 * CastellanAreaActivity. The helpers come from CastellanTest.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.CastellanTest.call;
import static com.ralvebex.qutuitui.ui.CastellanTest.extras;
import static com.ralvebex.qutuitui.ui.CastellanTest.items;
import static com.ralvebex.qutuitui.ui.CastellanTest.signIn;
import static com.ralvebex.qutuitui.ui.CastellanTest.text;
import static com.ralvebex.qutuitui.ui.CastellanTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.CastellanActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanAreaActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanNoticeActivity;
import com.ralvebex.qutuitui.ui.activitys.CityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lord's notice: the list of the user's cities, the editor (empty text, counter, picture upload, add), read-only until "编辑". */
@RunWith(RobolectricTestRunner.class)
public class CastellanNoticeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void lordAddsANoticeWithAPictureFromTheNoticeList() throws Exception {
        AppHost host = signIn("notice-lord", 200);
        // Buying the city on the server makes it the user's only city, so the notice list has
        // exactly one row.
        call("qutuitui/major/addMainCity?buyStatus=0&money=999&cityId=110100&diandiToken=" + token(host));
        host.start(CityActivity.class.getName(), extras("isWhich", "1"));
        host.click("notice_city");
        assertEquals(1, items(host, "castellan_record_refresh_layout"));
        assertEquals("北京市", text(host, "castellan_notice_title"));
        host.clickItem("castellan_record_refresh_layout", 0);
        assertTrue(host.top() instanceof CastellanNoticeActivity);
        host.click("btn_submit");
        // Submitting with no text only gives this toast and stays on the editor.
        assertEquals("随便说点什么吧", ShadowToast.getTextOfLatestToast());
        host.type("et_content", "京城公告：今晚八点红包雨");
        // The 12 typed characters leave 388, so the counter starts from 400.
        assertEquals("还可输入字数：388", text(host, "text_count"));
        // The first image cell opens the source choice. Permissions are granted before the album
        // is picked, and one picked picture leaves two items in the list.
        host.clickItem("imageList", 0);
        host.permissions(true);
        host.clickText("从相册选择");
        host.pick(1);
        assertEquals(2, items(host, "imageList"));
        host.click("btn_submit");
        assertEquals("添加公告成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CastellanActivity);

        // Reopening the editor for 110100 shows the saved text, with submit hidden until "编辑" is
        // clicked.
        host.start(CastellanNoticeActivity.class.getName(), extras("AREADID", "110100", "", "北京市"));
        assertEquals("京城公告：今晚八点红包雨", text(host, "et_content"));
        assertEquals(View.GONE, host.find("btn_submit").getVisibility());
        host.clickText("编辑");
        assertEquals(View.VISIBLE, host.find("btn_submit").getVisibility());

        host.start(CastellanAreaActivity.class.getName(), extras("area_id", "110101"));
        // The area screen for 110101 shows the same text with a trailing newline, and the
        // single-picture view is visible.
        assertEquals("京城公告：今晚八点红包雨\n", text(host, "adTtile"));
        assertEquals(View.VISIBLE, host.find("onePic").getVisibility());
    }
}
