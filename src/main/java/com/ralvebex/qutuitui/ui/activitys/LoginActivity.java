/*
 * Login screen offering sign-in through a SendAuth authorization request, a phone-login screen and
 * the user agreement, above an auto-playing banner. Tapping login shows a loading dialog and sends
 * the auth request; the resulting code arrives as an EventBus EventMessage, which onAuthEvent
 * turns into a "user/login" request. onResponse then stores the returned user through UserManager
 * and moves on to MainActivity, or shows the server's error message and closes the dialog. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ActivityUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.share.WxApiManager;
import com.ralvebex.qutuitui.ui.fragments.home.LoadingDialogFragment;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.MyLoader;
import com.ralvebex.tech.listener.AdEventListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AdEventListener {

    /**
     * Request type tag that lets onResponse recognise the reply to the login request.
     */
    private static final int LOGIN_REQUEST_CODE = 0x01;

    @Bind(R.id.login)
    TextView mLogin;
    @Bind(R.id.lookProtocol)
    TextView mLookProtocol;
    @Bind(R.id.login_phone)
    TextView nLogin;

    Banner banner;
    private ArrayList<Integer> bannerImages;

    /**
     * Set by showLoadingDialog, so it stays null until the login button is tapped; onAuthEvent and
     * onResponse check for that.
     */
    private LoadingDialogFragment loadingDialog;
    public static final String LOADING_DIALOG_TAG = "USER_LOADING_DIALOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_flash);
        // Finishes any activity this one started with request code 200.
        finishActivity(200);
        // Binding must come before the listeners below, since it fills the @Bind fields they use.
        ButterKnife.bind(this);
        // phone login
        nLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nLogin.setOnClickListener(this);

        mLogin.setOnClickListener(this);
        mLookProtocol.setOnClickListener(this);

        // Needed for onAuthEvent to receive the auth result; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        WxApiManager.getInstance().register(this);

        banner = (Banner) this.findViewById(R.id.banner);
        initBanner();
    }

    private void initBanner() {
        bannerImages = new ArrayList<>();
        bannerImages.add(R.mipmap.login_banner);
        bannerImages.add(R.mipmap.login_banner2);
        bannerImages.add(R.mipmap.login_banner1);
        // The later setBannerStyle(1) call replaces this value before start().
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片网址或地址的集合
        banner.setImages(bannerImages);
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Pages change every 4000 ms while auto-play is on.
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // start() applies the settings above, so it must come after them.
        banner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAuthEvent(EventMessage event) {
        // An "action_auth_wechat" event with data carries the authorization code as a String;
        // one without data (a cancelled or denied sign-in) closes the loading dialog.
        if (TextUtils.equals(event.getAction(), "action_auth_wechat")) {
            if (event.getData() != null) {
                String code = (String) event.getData();
                // 授权登录成功，调用接口
                Map<String, String> params = ApiClient.createParams();
                params.put("code", code);
                // The LOGIN_REQUEST_CODE tag routes the UserBean reply to the login branch of
                // onResponse.
                sendRequestWithLoading(LOGIN_REQUEST_CODE, ApiClient.request("user/login", params, UserBean.class));
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Left empty; error replies are handled in onResponse instead.
     */
    @Override
    protected void onRequestError(int type, Response bean) {

    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.show(getFragmentManager(), LOADING_DIALOG_TAG);
        Bundle bundle = new Bundle();
        bundle.putString("loadingTxt", "正在登陆中");
        loadingDialog.attachArguments(loadingDialog, bundle);
    }

    @Override
    public void onClick(View v) {
        // Called with a 2000 ms window for every clicked view before dispatching on its id.
        ClickUtils.preventRepeatClick(v, 2000L);
        switch (v.getId()) {
            case R.id.login:
                //微信登陆
                showLoadingDialog();
                SendAuth.Req req = new SendAuth.Req();
                // Requests the user-info scope; the state string travels with the request.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WxApiManager.getInstance().getApi().sendReq(req);

                break;
            case R.id.lookProtocol:
                //查看用户协议
                ProtocolActvity.start(this);
                break;
            case R.id.login_phone:
                PhoneLoginActivity.start(this);
                break;
        }
    }


    @Override
    public void onResponse(int type, Response bean) {
        super.onResponse(type, bean);
        // The base loading indicator is dismissed before the null check, so it is closed on every
        // reply.
        dismissLoading();
        if (bean == null) {
            showToast("服务开小差了,请重新操作！");
            return;
        }
        switch (type) {
            case LOGIN_REQUEST_CODE:
                // A successful reply whose data is null leaves the screen as it is.
                if (bean.isSuccess()) {
                    UserBean userBean = (UserBean) bean;
                    if (userBean.getDatas() != null) {
                        onLoginSuccess(userBean.getDatas());
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    showToast(bean.getErrorMessage());
                }
                break;
        }
    }

    private void onLoginSuccess(UserBean.UserData user) {
        // The user is stored before MainActivity starts, so the next screen can read it from
        // UserManager.
        UserManager.getInstance(getApplicationContext()).setUserData(user);
        loadingDialog.dismiss();
        MainActivity.start(this);
        // Must follow the start call to apply the fade animations to this transition.
        overridePendingTransition(R.anim.anim_luncher_alpha_enter, R.anim.anim_luncher_alpha_exit);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every AdEventListener callback in this class is empty, so ad events cause no reaction.
     */
    @Override
    public void onAdReady(String s) {

    }

    @Override
    public void onAdResult(String s, Boolean aBoolean) {

    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdHidden(String s) {

    }

    @Override
    public void onAdLoaded(String s) {

    }

    @Override
    public void onAdPlayStarted(String s) {

    }
}
