/*
 * Shows who holds a city area and lets the user bid to take it over. onCreate and onResume request
 * the holder's detail for areaId and the user's account balance, and responses come back through
 * onResponse keyed by the REQUEST_* action ids. bindDetail fills the header and records the stake
 * amount, the holder's name and whether the current user is the holder. The bid dialog reports a
 * payment mode through onMessage, which posts the purchase for the same areaId and amount. A
 * three-level region picker can replace areaId and reload, and a single native express ad is
 * loaded into adContainer.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.beans.CastellanBean;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.beans.MatchMesBean;
import com.ralvebex.qutuitui.city.ScrollerNumberPicker;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.share.SharePopupWindowView;
import com.ralvebex.qutuitui.ui.fragments.home.XiaZhuDialogFragment;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.ToastBuilder;
import com.ralvebex.qutuitui.utils.callback.MessageCallback;
import com.ralvebex.qutuitui.utils.share.ShareHelper;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 城主信息
 */
public class CastellanActivity extends BaseActivity implements View.OnClickListener, MessageCallback, NativeExpressAD.NativeExpressADListener {

    /**
     * Action ids passed to sendRequest so onResponse can tell each reply apart;
     * REQUEST_CHOOSE_CITY is also compared with the requestCode in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_CITY = 1;
    private static final int REQUEST_CASTELLAN_INFO = 2;
    private static final int REQUEST_INVITE_INFO = 3;
    private static final int REQUEST_MY_ACCOUNT = 4;
    private static final int REQUEST_ADD_MAIN_CITY = 5;
    private static final int REQUEST_SPARE = 6;
    private SimpleDraweeView avatarView;// 头像
    private TextView cashView;
    private TextView cityNameView; //当前城市
    private TextView userNameView; //用户名称

    private TextView commissionView;//分成
    /**
     * Set from the account reply: the cash figure on success, or the placeholder text on failure.
     * It is handed to the bid dialog as "yue".
     */
    private String cashBalance;//余额
    /**
     * Holder's money from the last bound detail, handed to the bid dialog as "account".
     */
    private String accountMoney;
    private ShareHelper shareHelper;

    /**
     * Same money value as accountMoney, kept as a string and sent as the "money" parameter when
     * buying the city.
     */
    private String moneyAmount;// 金额
    private String cityName;// 城市名字
    private int buyStatus;//支付方式
    /**
     * Decides whether the confirm button opens the bid dialog or only shows the already-holder
     * toast.
     */
    private boolean isOwner;// 是否城主
    private String userName; //用户名字
    /**
     * City id shared by every detail load and the purchase; it starts from the "area_id" extra and
     * is replaced by the picker selection.
     */
    private String areaId;
    /**
     * Stays 0 until onCreate reads it from UserManager; bindDetail skips the ownership check while
     * it is 0.
     */
    private int userId;

    private XiaZhuDialogFragment xiaZhuDialog;
    public AlertDialog addressDialog;
    public static final String USER_POWER_DIALOG_TAG = "USER_POWER_DIALOG";

    // 三城联动选项卡
    private LinearLayout addressLayout;
    /**
     * Province, city and county wheels of the address dialog; only cityPicker's selection is read
     * back, as the new areaId.
     */
    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private ScrollerNumberPicker countyPicker;
    //选项卡存在标记
    private boolean addressDialogShown = false;
    //广点通广告
    private FrameLayout adContainer;
    /**
     * Loader created in initAd; this activity receives its callbacks as the
     * NativeExpressADListener.
     */
    private NativeExpressAD adLoader;
    /**
     * Ad view currently shown in adContainer, kept so it can be destroyed when replaced or when
     * the activity is destroyed.
     */
    private NativeExpressADView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castellan_per);
        // May be null if start was not used; the value is passed unchanged as "cityId".
        areaId = getIntent().getStringExtra("area_id");
        initViews();
        // The first request is sent before userId is assigned, so a reply bound while userId is
        // still 0 leaves isOwner unchanged. onResume requests the detail again.
        loadCastellan(areaId);
        userId = UserManager.getInstance(this).getUserData().getUserId();
        //加载广告
        initAd();
        //下注选项卡
        xiaZhuDialog = new XiaZhuDialogFragment();
        // The dialog reports the chosen payment mode back through onMessage.
        xiaZhuDialog.setCallback(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHOOSE_CITY:
                // Only result code 2 from the city chooser triggers a reload, and it reuses the
                // current areaId.
                if (resultCode == 2) {
                    loadCastellan(areaId);
                }
                break;
        }
    }

    @Override
    protected void onRequestError(int actionId, Response response) {
        LoadingUtils.dismiss(this);
    }

    private boolean unusedFlag = false;

    private void initViews() {
        findViewById(R.id.other_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        adContainer = (FrameLayout) this.findViewById(R.id.adContainer);
        this.avatarView = (SimpleDraweeView) findViewById(R.id.castellan_tx);
        this.cashView = (TextView) findViewById(R.id.castellan_current_cash);
        this.cityNameView = (TextView) findViewById(R.id.castellan_name_loc);
        this.userNameView = (TextView) findViewById(R.id.castellan_name);

        commissionView = (TextView) findViewById(R.id.castellan_current_fall);

        setLeftIcon(R.mipmap.icon_back);
        setRightText("规则", getResources().getColor(R.color.color_11), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeated taps on the same view for two seconds before opening the rules
                // screen.
                ClickUtils.preventRepeatClick(v, 2000L);
                CityPrivilegesActvity.launch(CastellanActivity.this);
            }
        });
    }

    /**
     * Posts the holder lookup for the given city id; the reply arrives in onResponse under
     * REQUEST_CASTELLAN_INFO.
     */
    private void loadCastellan(String areaId) {
        Map<String, String> params = ApiClient.createParams();

        params.put("cityId", areaId);
        sendRequest(REQUEST_CASTELLAN_INFO, ApiClient.request("qutuitui/major/getByCityNo", params, CastellanBean.class));
    }

    @Override
    public void onResponse(int actionId, Response response) {
        super.onResponse(actionId, response);
        dismissLoading();
        // A null response shows a generic "service unavailable" toast and skips every case below.
        if (response == null)
            showToast("服务开小差了,请等会儿再来！");
        else {
            switch (actionId) {
                case REQUEST_CASTELLAN_INFO:
                case REQUEST_CHOOSE_CITY://获取城主信息
                    if (response.isSuccess()) {
                        // The cast relies on the request having been built with
                        // CastellanBean.class as its response type.
                        CastellanBean castellanBean = (CastellanBean) response;
                        if (castellanBean.getDatas() != null) {
                            bindDetail(castellanBean.getDatas());
                        } else if (actionId == REQUEST_CHOOSE_CITY) {
                            if (response.hasNoData()) {

                            }
                        }
                    } else {
                        if (actionId == REQUEST_CHOOSE_CITY) {
                            if (response.hasNoData()) {

                            }
                        }
                    }
                    break;

                case REQUEST_INVITE_INFO://邀请好友
                    if (response.isSuccess()) {
                        InviteInfoBean bean = (InviteInfoBean) response;
                        if (bean.getDatas() != null) {
                            String inviteUrl = bean.getDatas().getInviteUrl();
                            // An empty invite URL is ignored silently, while null data shows the
                            // "failed to build share link" toast.
                            if (!TextUtils.isEmpty(inviteUrl)) {
                                showInviteShare(inviteUrl);
                            }
                        } else {
                            showToast("生成分享链接失败,请稍后再试");
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case REQUEST_MY_ACCOUNT:
                    //获取账户
                    if (response.isSuccess()) {
                        CashCoinBean coinBean = (CashCoinBean) response;
                        // String concatenation turns the numeric cash field into text, for example
                        // 12.5 becomes "12.5".
                        cashBalance = "" + coinBean.getDatas().cash;
                    } else {
                        cashBalance = "暂无查询";
                    }
                    break;
                case REQUEST_ADD_MAIN_CITY:
                    //支付
                    if (response != null) {
                        // Code "0" means the purchase went through: this screen closes and the
                        // main screen starts.
                        if (response.code.equals("0")) {
                            finish();
                            MainActivity.start(CastellanActivity.this);
                        } else if (response.code.equals("300")) {
                            try {
                                DialogUtils.showConfirmDialog(CastellanActivity.this, "余额不足！", "去充值", "再看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AccountActivity.start(CastellanActivity.this);
                                    }
                                }, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(response.msg);
                        }
                    } else {
                        showToast("交易异常，请重新提交支付");
                    }
                    break;
            }
        }
    }

    private void loadMyAccount() {
        sendRequest(REQUEST_MY_ACCOUNT, ApiClient.request("qutuitui/account/myAccount", ApiClient.createParams(), CashCoinBean.class));
    }

    /**
     * Shows a share sheet along the bottom of the window. The chosen platform, the holder's name
     * and the invite URL make up the shared message.
     */
    private void showInviteShare(final String inviteUrl) {
        SharePopupWindowView popupWindowView = new SharePopupWindowView(this, ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowView.setListener(new SharePopupWindowView.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(final SharePopupWindowView.Platform platform) {
                // The helper is fetched lazily on the first platform choice and then reused.
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance();
                }
                // Share target flag: 1 for the friend-circle platform and 0 for any other
                // platform.
                int wx = 0;
                if (platform == SharePopupWindowView.Platform.FRIENDCIRCLE) {
                    wx = 1;
                }
                // userName comes from the last bindDetail call and is null if no detail has been
                // bound yet.
                String title = "您的好友" + userName + "当城主啦~";
                shareHelper.share(CastellanActivity.this, title,
                        "邀请您一起瓜分领地，当城市合伙人，领每日工资", null, inviteUrl, wx, CastellanActivity.this);
            }
        });
        popupWindowView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // A holder gets a styled toast instead of the bid dialog.
                if (isOwner) {
                    new ToastBuilder().create(CastellanActivity.this, "    您已是该城的城主，请再接再厉！   ")
                            .setStyle(-1, R.drawable.toast_radius).show();
                } else {
                    // Shows the fragment first and then attaches the current account and balance
                    // strings as its arguments.
                    xiaZhuDialog.show(getFragmentManager(), USER_POWER_DIALOG_TAG);
                    showXiaZhuDialog();
                }
                break;
            case R.id.other_btn:
                // The first tap builds the picker dialog and later taps show that same instance
                // again, so the wheels keep their last selection.
                if (addressDialogShown) {
                    addressDialog.show();
                } else {
                    AlertDialog.Builder addBuilder = new AlertDialog.Builder(this);
                    LayoutInflater factory = LayoutInflater.from(this);
                    final View addressDialog_view = factory.inflate(
                            R.layout.addressdialog, null);
                    addBuilder.setView(addressDialog_view);
                    addressLayout = (LinearLayout) addressDialog_view
                            .findViewById(R.id.addressdialog_linearlayout);
                    provincePicker = (ScrollerNumberPicker) addressDialog_view
                            .findViewById(R.id.province);
                    cityPicker = (ScrollerNumberPicker) addressDialog_view
                            .findViewById(R.id.city);
                    countyPicker = (ScrollerNumberPicker) addressDialog_view
                            .findViewById(R.id.couny);
                    // builder.show() both creates and displays the dialog; the returned instance
                    // is kept for later reshows.
                    addressDialog = addBuilder.show();
                    // Tapping the picker layout confirms the choice: the city wheel's id becomes
                    // areaId, the detail is reloaded and the dialog closes.
                    addressLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 获取城市id
                            areaId = cityPicker.getSelectId();
                            loadCastellan(areaId);
                            addressDialog.dismiss();
                        }
                    });

                    addressDialogShown = true;
                }
                break;
        }
    }

    /**
     * Packs the holder's money as "account" and the balance as "yue". Either value is null if its
     * reply has not arrived yet.
     */
    public void showXiaZhuDialog() {
        Bundle args = new Bundle();
        args.putString("account", accountMoney);
        args.putString("yue", cashBalance);
        xiaZhuDialog.putArguments(xiaZhuDialog, args);
    }

    /**
     * Copies the detail into the views and fields. All steps run inside one try, so a failure
     * stops the remaining steps and only prints the stack trace.
     */
    private void bindDetail(CastellanBean.CastellanDetail data) {
        if (data != null) {
            try {
                userNameView.setText(data.getUserName());
                cashView.setText("¥ " + data.getMoney());
                accountMoney = data.getMoney();
                ImageLoader.load(avatarView, data.getHeadPic());
                cityNameView.setText(data.getCityName());
                setTitleText(data.getCityName());
                cityName = data.getCityName();
                moneyAmount = "" + data.getMoney();
                userName = data.getUserName();
                // A money string that is not a number throws here. The name, avatar and amount
                // fields are already set, but the commission and isOwner keep their old values.
                double money = Double.parseDouble(data.getMoney());
                DecimalFormat format = new DecimalFormat("0.00");
                // The commission is 6% of the money with two decimals, for example "250" gives 250
                // × 0.06 = 15 and shows "¥ 15.00".
                commissionView.setText("¥ " + format.format(money * 0.06));
                if (userId != 0) {
                    // The current user is the holder only when the detail's user id equals the
                    // logged-in id.
                    if (data.getUserId() == userId) {
                        isOwner = true;
                    } else {
                        isOwner = false;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Launches this screen for a city id, which onCreate reads from the "area_id" extra.
     */
    public static void start(final Context context, String areaId) {
        Intent starter = new Intent(context, CastellanActivity.class);

        starter.putExtra("area_id", areaId);
        context.startActivity(starter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the holder and the balance each time the screen returns, for example after
        // topping up from AccountActivity.
        loadCastellan(areaId);
        loadMyAccount();
    }

    private void initAd() {
        try {
            // A NumberFormatException thrown while building or loading the ad is caught and
            // printed, and the screen continues without an ad.
            adLoader = new NativeExpressAD(this, buildAdSize(),
                    getString(R.string.GDT_APPID), "YOUR_GDT_POS_ID", this);
            // Video ads use auto-play policy 0 and start muted.
            adLoader.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // Requests a single ad; onADLoaded shows only the first view it receives.
            adLoader.loadAD(1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * The ad spans the full width and takes the height its content needs.
     */
    private ADSize buildAdSize() {
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroy() {
        // Releases the last shown ad view; nothing else from the loader is released here.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list != null && !list.isEmpty()) {
            // Destroys any earlier ad before replacing it so only one view stays alive.
            if (adView != null) {
                adView.destroy();
            }
            if (adContainer.getVisibility() != View.VISIBLE) {
                adContainer.setVisibility(View.VISIBLE);
            }
            // Clears the container so the new ad is its only child.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adView = list.get(0);
            adContainer.addView(adView);
            // The view must already be in the container before render is called.
            adView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Receives the payment mode from the bid dialog. Integer.parseInt throws NumberFormatException
     * if the message is not numeric.
     */
    @Override
    public void onMessage(String message) {
        buyStatus = Integer.parseInt(message);
        // The purchase sends the last bound money, the current areaId and the mode, for example
        // money "250", cityId areaId and buyStatus "0".
        Map<String, String> params = ApiClient.createParams();
        params.put("money", moneyAmount);
        params.put("cityId", String.valueOf(areaId));
        params.put("buyStatus", String.valueOf(buyStatus));
        // Mode 0 pays from the balance and its reply is handled under REQUEST_ADD_MAIN_CITY. Any
        // mode other than 0 or 1 does nothing.
        switch (buyStatus) {
            case 0://余额支付
                sendRequest(REQUEST_ADD_MAIN_CITY, ApiClient.request("qutuitui/major/addMainCity", params, MatchMesBean.class));
                break;
            // Mode 1 only shows a toast saying that payment channel is under maintenance and
            // asking for balance payment.
            case 1:
                Toast.makeText(CastellanActivity.this, "支付宝支付正在维护，请选择余额支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
