/*
 * Robolectric tests of the city, district and province lord screens and the rules page, plus
 * static helpers reused by other test classes. Two paths reach the server: AppHost drives the
 * app's own UI as the signed-in user, while call, rival and buyArea send plain HTTP GETs as other
 * clients, and setCash edits balances on the server directly. The view helpers look up views of
 * the top Activity by id string. Tests rely on the server's seeded lords and prices and on what
 * earlier requests changed, so each test signs in with its own code.
 */
package com.ralvebex.qutuitui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.AccountActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanAreaActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanProvinceActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanRuleActvity;
import com.ralvebex.qutuitui.ui.activitys.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** City, district and province lords: detail, picker, buying by balance and through the pay screen, the owner check; the rules page. */
@RunWith(RobolectricTestRunner.class)
public class CastellanTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Signs in through WeChat's answer with this code and gives the user this much cash on the server. */
    static AppHost signIn(String code, double cash) throws Exception {
        // The host's output goes to a discarded stream.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.signIn(code);
        // lastSignedIn is read right after host.signIn, so the cash goes to this user and not to a
        // rival signed in later.
        AppHost.server().setCash(AppHost.server().lastSignedIn, cash);
        return host;
    }

    /** Another client of the server (another phone, or the signed-in user's web page): GET path, the answer's JSON. */
    static JsonObject call(String path) throws Exception {
        // The path is appended to the server's url as given, with no separator and no URL
        // encoding, so codes, tokens and ids must already be URL-safe.
        try (InputStream in = new URL(AppHost.server().url() + path).openStream()) {
            // The whole body is decoded as UTF-8; an answer that is not a JSON object makes
            // getAsJsonObject throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Another user on another phone: signs in with code, gets cash, returns the token. */
    static String rival(String code, double cash) throws Exception {
        // userId and diandiToken are taken from the datas object of the login answer; the id sets
        // the cash, the token is what buyArea needs.
        JsonObject me = call("user/login?code=" + code).getAsJsonObject("datas");
        AppHost.server().setCash(me.get("userId").getAsInt(), cash);
        return me.get("diandiToken").getAsString();
    }

    static String token(AppHost host) {
        return UserManager.getInstance(host.app()).getToken();
    }

    /** Buys a district by balance through the server's path, as the token's user. */
    static JsonObject buyArea(String token, String areaId) throws Exception {
        return call("qutuitui/maincity/addMainCity?buyStatus=0&money=9999&areaId=" + areaId + "&diandiToken=" + token);
    }

    static Intent extras(String... kv) {
        Intent i = new Intent();
        // An odd number of arguments throws ArrayIndexOutOfBoundsException on the last key; every
        // value goes in as a String extra.
        for (int n = 0; n < kv.length; n += 2) {
            i.putExtra(kv[n], kv[n + 1]);
        }
        return i;
    }

    static String text(AppHost host, String id) {
        // Throws ClassCastException when the id names a view that is not a TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // When the toast's view is itself a TextView its text is read and trimmed; otherwise
        // Robolectric's recorded text of the latest toast is returned.
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString().trim() : ShadowToast.getTextOfLatestToast();
    }

    /** Rows of a list by its id (a RecyclerView, or a RefreshRecyclerLayout holding one). */
    static int items(AppHost host, String id) {
        View v = host.find(id);
        // A RefreshRecyclerLayout is unwrapped to its inner RecyclerView; any other view is cast,
        // so a non-list id throws.
        RecyclerView list = v instanceof RefreshRecyclerLayout ? ((RefreshRecyclerLayout) v).getRefreshRecyclerView() : (RecyclerView) v;
        return list.getAdapter().getItemCount();
    }

    /** Whether a shown view of the top Activity has this text. */
    static boolean shows(View v, String text) {
        // Recursion stops at any view that is not VISIBLE, so a match counts only when every view
        // on the path from the decor view is visible.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must equal exactly, with no trimming or partial match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view that did not match falls
        // through to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(AppHost host, String text) {
        return shows(host.top().getWindow().getDecorView(), text);
    }

    @Test
    public void cityBuyByBalanceMovesTheLordThenOnlyTheOwnerToast() throws Exception {
        AppHost host = signIn("castle-city", 0);
        host.start(CastellanActivity.class.getName(), extras("area_id", "310100"));
        assertEquals("沪上阿明", text(host, "castellan_name"));
        // Seeded values for 310100; after one sale the price reads 121.00, ten percent above
        // 110.00 (110 × 1.1 = 121).
        assertEquals("¥ 110.00", text(host, "castellan_current_cash"));
        assertEquals("¥ 6.60", text(host, "castellan_current_fall"));
        host.click("confirm_btn");
        host.click("ll_zfb");
        host.click("confirm_pay");
        // Alipay is refused with a toast, so the test reopens the pay screen and picks the balance
        // instead.
        assertEquals("支付宝支付正在维护，请选择余额支付", ShadowToast.getTextOfLatestToast());
        host.click("confirm_btn");
        host.click("ll_yue");
        host.click("confirm_pay");
        // With zero cash the balance path shows a dialog, whose positive button opens
        // AccountActivity.
        assertEquals("余额不足！", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        host.dialogButton("positive");
        assertTrue(host.top() instanceof AccountActivity);
        host.back();
        // After 200 is set, the remaining 90 shows that 110 was charged: 200 − 110 = 90.
        AppHost.server().setCash(AppHost.server().lastSignedIn, 200);
        host.click("confirm_btn");
        // No pay method is clicked this time, so the test depends on the balance choice made
        // before AccountActivity opened.
        host.click("confirm_pay");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(90, AppHost.server().cash(AppHost.server().lastSignedIn), 0.001);
        host.start(CastellanActivity.class.getName(), extras("area_id", "310100"));
        // The lord's name is now the signed-in user's, and a second buy is stopped by the owner
        // toast.
        assertEquals(UserManager.getInstance(host.app()).getUsername(), text(host, "castellan_name"));
        assertEquals("¥ 121.00", text(host, "castellan_current_cash"));
        host.click("confirm_btn");
        assertEquals("您已是该城的城主，请再接再厉！", toast());
    }

    @Test
    public void pickerReloadsAnotherCity() throws Exception {
        AppHost host = signIn("castle-pick", 0);
        host.start(CastellanActivity.class.getName(), extras("area_id", "110100"));
        host.click("other_btn");
        // The drag distances move the province and city wheels; the city asserted below follows
        // from them and the picker's data, so changing either changes the result.
        host.drag("province", 80);
        host.drag("city", 40);
        host.click("addressdialog_linearlayout");
        assertEquals("深圳市", text(host, "castellan_name_loc"));
        assertEquals("鹏城小陈", text(host, "castellan_name"));
    }

    @Test
    public void districtShowsNoticePicturesAndIsBoughtThroughThePayScreen() throws Exception {
        AppHost host = signIn("castle-area", 50);
        host.start(CastellanAreaActivity.class.getName(), extras("area_id", "440304"));
        // The notice text ends with a newline.
        assertEquals("福田区城主公告：新店开业，红包雨不停。\n", text(host, "adTtile"));
        assertEquals(2, items(host, "adImageList"));
        host.start(CastellanAreaActivity.class.getName(), extras("area_id", "110105"));
        // isnohave is visible because 110105 has no lord yet.
        assertEquals(View.VISIBLE, host.find("isnohave").getVisibility());
        host.click("confirm_btn");
        host.click("bottom_parent");
        assertTrue(host.top() instanceof CastellanAreaActivity);
        assertEquals(UserManager.getInstance(host.app()).getUsername(), text(host, "castellan_name"));
        assertEquals("¥ 33.00", text(host, "castellan_current_cash"));
        host.click("confirm_btn");
        assertEquals("您已是该城的城主，请再接再厉！", toast());
    }

    @Test
    public void provinceShowsItsCitiesSumAndNotice() throws Exception {
        AppHost host = signIn("castle-province", 0);
        host.start(CastellanProvinceActivity.class.getName(), extras("area_id", "440000"));
        assertEquals("广东省矿产通行证", text(host, "castellan_name_loc"));
        assertEquals("¥ 176.00", text(host, "castellan_current_cash"));
        assertEquals(3, items(host, "adImageList"));
    }

    @Test
    public void rulesScrollToTheAskedSection() throws Exception {
        // No sign-in, as the rules page needs no user.
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.start(CastellanRuleActvity.class.getName(), extras("key_title", "2"));
        // The wait lets the page lay out and apply its scroll before anything is measured.
        host.waitFor(1000);
        android.view.ViewGroup index = (android.view.ViewGroup) host.find("index");
        // bottom is the largest scrollY the index view can reach: content height minus viewport
        // height.
        int bottom = index.getChildAt(0).getHeight() - index.getHeight();
        assertTrue(bottom > 0);
        // key_title "2" should scroll to index03's top, clamped to bottom: if index03 sits at 2400
        // and bottom is 1800, scrollY must be 1800.
        assertEquals(Math.min(host.find("index03").getTop(), bottom), index.getScrollY());
    }
}
