/*
 * Shows an exchange screen whose five item buttons are styled and enabled according to the user's
 * coin balance, with an auto-playing, clickable banner above them. onCreate binds views, sets up
 * the banner and requests the account balance, and onResume requests it again so each return to
 * the screen refreshes it. The reply reaches onResponse, which passes the coin value to
 * updateCoinBalance; that stores it in coinBalance and calls refreshExchangeButtons, which
 * rewrites every button together with its enabled flag. onClick reads those flags, so taps follow
 * the balance from the latest reply.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.ui.activitys.webview.WebviewActivity;
import com.ralvebex.qutuitui.utils.MyLoader;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class SomethingActivity extends BaseActivity implements View.OnClickListener,OnBannerListener {
    /**
     * Request code given to sendRequest and matched again in onResponse to pick out the account
     * reply.
     */
    private static final int CASH_COIN_REQUEST = 1;
    /**
     * These view fields are filled by the generated binder during ButterKnife.bind in onCreate and
     * are null before that call.
     */
    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.small)
    TextView small;
    @Bind(R.id.center)
    TextView center;
    @Bind(R.id.big)
    TextView big;
    @Bind(R.id.iphonex)
    TextView iphonex;
    @Bind(R.id.vivo)
    TextView vivo;
    /**
     * Lists handed to the banner in initBanner; the images are resource ids, and an image's index
     * is the position OnBannerClick receives.
     */
    private ArrayList<Integer> bannerImages;
    private ArrayList<String> bannerTitles;
    /**
     * Last balance taken from a reply, kept non-negative because updateCoinBalance stores an
     * absolute value; it is 0 until a successful reply arrives.
     */
    double coinBalance;
    /**
     * One flag per exchange button, written only by refreshExchangeButtons and read by onClick; a
     * button whose flag is false ignores taps.
     */
    boolean iphonexEnabled = false;
    boolean smallEnabled = false;
    boolean centerEnabled = false;
    boolean bigEnabled = false;
    boolean vivoEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_something);
        // Binding has to come before any use of title, backBtn or banner, which are still null
        // until it runs.
        ButterKnife.bind(this);
        title.setText("兑换商城");
        backBtn.setImageResource(R.mipmap.back);
        backBtn.setOnClickListener(this);
        initBanner();
        loadCashCoin();
        // The buttons reflect coinBalance as it is at this call; updateCoinBalance redraws them.
        refreshExchangeButtons();
    }

    /**
     * Maps coinBalance to one of six tiers and, for every button, sets background, text colour,
     * label and flag together so look and click behaviour agree. At or above 155555 all five are
     * on; from 24000 iphonex is off; from 2500 vivo is also off; from 1400 big is also off; from
     * 1000 only small stays on; below 1000 all are off. For example 3000 lands in the third
     * branch, enabling small, center and big.
     */
    private void refreshExchangeButtons() {
        // Listeners are attached again on every refresh; setting the same listener replaces the
        // previous one, so repeated calls do no harm.
        vivo.setOnClickListener(this);
        iphonex.setOnClickListener(this);
        big.setOnClickListener(this);
        center.setOnClickListener(this);
        small.setOnClickListener(this);
        if (coinBalance >= 155555){
            iphonex.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            iphonex.setTextColor(Color.parseColor("#F35556"));
            iphonex.setText("立即兑换");
            iphonexEnabled = true;

            small.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            small.setTextColor(Color.parseColor("#F35556"));
            small.setText("立即兑换");
            smallEnabled = true;

            center.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            center.setTextColor(Color.parseColor("#F35556"));
            center.setText("立即兑换");
            centerEnabled = true;

            big.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            big.setTextColor(Color.parseColor("#F35556"));
            big.setText("立即兑换");
            bigEnabled = true;

            vivo.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            vivo.setTextColor(Color.parseColor("#F35556"));
            vivo.setText("立即兑换");
            vivoEnabled = true;

        }else if (coinBalance < 155555 && coinBalance >= 24000){
            iphonex.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
            iphonex.setTextColor(Color.parseColor("#ffafafaf"));
            iphonex.setText("ad钻不足");
            iphonexEnabled = false;

            small.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            small.setTextColor(Color.parseColor("#F35556"));
            small.setText("立即兑换");
            smallEnabled = true;

            center.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            center.setTextColor(Color.parseColor("#F35556"));
            center.setText("立即兑换");
            centerEnabled = true;

            big.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            big.setTextColor(Color.parseColor("#F35556"));
            big.setText("立即兑换");
            bigEnabled = true;

            vivo.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            vivo.setTextColor(Color.parseColor("#F35556"));
            vivo.setText("立即兑换");
            vivoEnabled = true;

        }else if (coinBalance < 24000 && coinBalance >= 2500){
            iphonex.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
            iphonex.setTextColor(Color.parseColor("#ffafafaf"));
            iphonex.setText("ad钻不足");
            iphonexEnabled = false;

            small.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            small.setTextColor(Color.parseColor("#F35556"));
            small.setText("立即兑换");
            smallEnabled = true;

            center.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            center.setTextColor(Color.parseColor("#F35556"));
            center.setText("立即兑换");
            centerEnabled = true;

            big.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
            big.setTextColor(Color.parseColor("#F35556"));
            big.setText("立即兑换");
            bigEnabled = true;

            vivo.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
            vivo.setTextColor(Color.parseColor("#ffafafaf"));
            vivo.setText("ad钻不足");
            vivoEnabled = false;
        }else if (coinBalance < 2500 && coinBalance >= 1400){
        iphonex.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        iphonex.setTextColor(Color.parseColor("#ffafafaf"));
        iphonex.setText("ad钻不足");
        iphonexEnabled = false;

        small.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
        small.setTextColor(Color.parseColor("#F35556"));
        small.setText("立即兑换");
        smallEnabled = true;

        center.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
        center.setTextColor(Color.parseColor("#F35556"));
        center.setText("立即兑换");
        centerEnabled = true;

        big.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        big.setTextColor(Color.parseColor("#ffafafaf"));
        big.setText("ad钻不足");
        bigEnabled = false;

        vivo.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        vivo.setTextColor(Color.parseColor("#ffafafaf"));
        vivo.setText("ad钻不足");
        vivoEnabled = false;
    }else if (coinBalance < 1400 && coinBalance >= 1000){
        iphonex.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        iphonex.setTextColor(Color.parseColor("#ffafafaf"));
        iphonex.setText("ad钻不足");
        iphonexEnabled = false;

        small.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector_ex));
        small.setTextColor(Color.parseColor("#F35556"));
        small.setText("立即兑换");
        smallEnabled = true;

        center.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        center.setTextColor(Color.parseColor("#ffafafaf"));
        center.setText("ad钻不足");
        centerEnabled = false;

        big.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        big.setTextColor(Color.parseColor("#ffafafaf"));
        big.setText("ad钻不足");
        bigEnabled = false;

        vivo.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        vivo.setTextColor(Color.parseColor("#ffafafaf"));
        vivo.setText("ad钻不足");
        vivoEnabled = false;
    }else if (coinBalance < 1000){
        // Also reached when coinBalance is 0, as it is before any reply and after a failed
        // request.
        iphonex.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        iphonexEnabled = false;
        iphonex.setTextColor(Color.parseColor("#ffafafaf"));
        iphonex.setText("ad钻不足");

        small.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        small.setTextColor(Color.parseColor("#ffafafaf"));
        small.setText("ad钻不足");
        smallEnabled = false;

        center.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        center.setTextColor(Color.parseColor("#ffafafaf"));
        center.setText("ad钻不足");
        centerEnabled = false;

        big.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        big.setTextColor(Color.parseColor("#ffafafaf"));
        big.setText("ad钻不足");
        bigEnabled = false;

        vivo.setBackground(getResources().getDrawable(R.drawable.edittext_bg_selector));
        vivo.setTextColor(Color.parseColor("#ffafafaf"));
        vivo.setText("ad钻不足");
        vivoEnabled = false;
    }
}

    /**
     * Configures the banner and starts it; start comes after every setter, so it runs with the
     * images, loader, titles and click listener in place. The second setBannerStyle call replaces
     * the value set by the first, and pages advance every 3000 milliseconds.
     */
    private void initBanner() {
        bannerImages = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        bannerImages.add(R.mipmap.exchange012);
        bannerImages.add(R.mipmap.zero_head);
        bannerImages.add(R.mipmap.exchange012);
        bannerImages.add(R.mipmap.exchange012);
        bannerTitles.add("好好学习");
        bannerTitles.add("天天向上");
        bannerTitles.add("天天向上");
        banner.setBannerStyle(5);
        // MyLoader is what the banner uses to draw each entry of bannerImages.
        banner.setImageLoader(new MyLoader());
        banner.setImages(bannerImages);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(bannerTitles);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);
        banner.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On a failed request only the loading indicator is closed; coinBalance and the buttons keep
     * whatever state they had.
     */
    @Override
    protected void onRequestError(int requestCode, Response response) {
        LoadingUtils.dismiss(this);
    }

    /**
     * Opens this screen from the given context with no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,SomethingActivity.class));
    }

    /**
     * An exchange button acts only when its flag from the last refresh is true, in which case a
     * short toast is shown; otherwise the tap is ignored. The left top button closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center:
                if (centerEnabled) {
                    Toast.makeText(this, "兑换出错，请联系客服~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.small:
                if (smallEnabled) {
                    Toast.makeText(this, "兑换出错，请联系客服~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.big:
                if (bigEnabled) {
                    Toast.makeText(this, "兑换出错，请联系客服~", Toast.LENGTH_SHORT).show();;
                }
                break;
            case R.id.iphonex:

                if (iphonexEnabled) {
                    Toast.makeText(this, "兑换出错，请联系客服~", Toast.LENGTH_SHORT).show();;
                }
                break;
            case R.id.vivo:
                if (vivoEnabled) {
                    Toast.makeText(this, "兑换出错，请联系客服~", Toast.LENGTH_SHORT).show();;
                }
                break;
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

    // banner item click, position is the index of the clicked image
    @Override
    public void OnBannerClick(int position) {
        // Positions 0 to 3 each open a different destination, and any other position does nothing.
        // Position 2 opens a shop link in an external app only when that app's package is
        // installed, and otherwise does nothing.
        switch (position){
            case 0:
                ExchangeRuleActvity.start(this);
                break;
            case 1:
                JDZeroBuyListActivity.start(this);
                break;
            case 2:
                if (isAppInstalled(this,"com.taobao.taobao")){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("taobao://shop.example/shop/view_shop.htm?mytmenu=mdianpu&user_number_id=1000000000");
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            case 3:
                WebviewActivity.start(this,"http://link.example/redpacket","支付宝红包");
                break;
        }
    }
    /**
     * Asks the package manager for the package's info: a returned value means installed,
     * NameNotFoundException means not installed, and the info itself is discarded.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();

        boolean installed =false;
        try {

            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed =true;
        } catch(PackageManager.NameNotFoundException e) {
            installed =false;
        }
        return installed;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so opening the screen sends the balance request twice;
        // each reply redraws the buttons.
        loadCashCoin();
    }

    private void loadCashCoin(){
        // The reply is parsed as CashCoinBean and comes back through onResponse, tagged with
        // CASH_COIN_REQUEST.
        sendRequest(CASH_COIN_REQUEST,ApiClient.request("qutuitui/account/myAccount",ApiClient.createParams(),CashCoinBean.class));
    }
    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        dismissLoading();
        switch (requestCode){
            case CASH_COIN_REQUEST:
                if (response.isSuccess()){
                    updateCoinBalance(((CashCoinBean)response).getDatas());
                }else {
                    showToast(response.getErrorMessage());
                    updateCoinBalance(null);
                }
                break;
            default:

                break;
        }
    }
    /**
     * Null data is stored as a balance of 0. Otherwise the absolute value is kept, so a coin value
     * of -1500 becomes 1500 and lands in the tier where only small and center are enabled.
     */
    private void updateCoinBalance(CashCoinBean.CashCoin data){
        if (data == null){
            coinBalance = 0;
        }else {
            coinBalance = Math.abs(data.coin);
        }
        refreshExchangeButtons();
    }
}
