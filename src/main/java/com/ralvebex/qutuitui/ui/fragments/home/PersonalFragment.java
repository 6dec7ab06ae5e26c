/*
 * Builds the personal-center screen: a user header, a row of entry cards, an image banner, a
 * floating auction image and a spinning coin. onViewCreated finds the views, points every click at
 * this fragment, starts the banner and the animations, registers with UserManager and fills the
 * header from the cached user data. onClick sends each view id to its activity. Entries that need
 * a signed-in user call requireLogin, which throws, and the catch in onClick turns the exception
 * message into a toast. A background thread waits two seconds and then posts to the handler, which
 * starts the coin rotation on the handler's thread. onUserChanged refreshes the header, and
 * onDestroy removes the listener registered in onViewCreated.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.AccountActivity;
import com.ralvebex.qutuitui.ui.activitys.CastellanRecordActivity;
import com.ralvebex.qutuitui.ui.activitys.ContactUsActvity;
import com.ralvebex.qutuitui.ui.activitys.EveryDayActvity;
import com.ralvebex.qutuitui.ui.activitys.HelpCenterActvity;
import com.ralvebex.qutuitui.ui.activitys.MineCastellanActivity;
import com.ralvebex.qutuitui.ui.activitys.RedPackIconActivity;
import com.ralvebex.qutuitui.ui.activitys.SettingActivity;
import com.ralvebex.qutuitui.ui.activitys.ShareActvity;
import com.ralvebex.qutuitui.ui.activitys.VideoVipActvity;
import com.ralvebex.qutuitui.ui.animation.Rotate3dAnimation;
import com.ralvebex.qutuitui.ui.views.widget.ItemCardView;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.MyLoader;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class PersonalFragment extends BaseFragment implements View.OnClickListener, UserManager.UserChangeListener, OnBannerListener {
    /**
     * Tag for the account request; onResponse checks this value to recognize that response.
     */
    private static final int REQUEST_ACCOUNT = 1;
    TextView titleText;
    TextView userNameText;
    TextView userIdText;
    SimpleDraweeView avatarView;
    ItemCardView accountCard;
    ItemCardView coinCard;
    ItemCardView castellanCard;
    ItemCardView withdrawalCard;
    ItemCardView openCard;
    ItemCardView settingCard;
    RelativeLayout coinLayout;
    ImageView coinImage;
    ImageView paimaiImage;
    Animation paimaiAnimation;
    Banner bannerView;

    private UserBean.UserData userData;
    private Rotate3dAnimation coinAnimation;
    private LinearLayout contactUsLayout;
    private LinearLayout readLayout;
    private LinearLayout zeroLayout;
    private LinearLayout hormLayout;
    /**
     * Set only while a user is signed in; the castellan entry reads it only after requireLogin has
     * passed.
     */
    private String userIdStr;

    @Override
    protected void onRequestError(int tag, Response response) {
        LoadingUtils.dismiss(getActivity());
    }

    private ArrayList<Integer> bannerImages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = (TextView) getView().findViewById(R.id.top_title);
        userNameText = (TextView) getView().findViewById(R.id.user_name);
        userIdText = (TextView) getView().findViewById(R.id.userId);
        avatarView = (SimpleDraweeView) getView().findViewById(R.id.user_touxiang);
        accountCard = (ItemCardView) getView().findViewById(R.id.user_account);
        coinCard = (ItemCardView) getView().findViewById(R.id.user_center_coin);
        castellanCard = (ItemCardView) getView().findViewById(R.id.user_center_castellan);
        withdrawalCard = (ItemCardView) getView().findViewById(R.id.user_center_withdrawal);
        openCard = (ItemCardView) getView().findViewById(R.id.user_open);
        settingCard = (ItemCardView) getView().findViewById(R.id.set);
        zeroLayout = (LinearLayout) getView().findViewById(R.id.user_center_zero);
        readLayout = (LinearLayout) getView().findViewById(R.id.user_center_read);
        hormLayout = (LinearLayout) getView().findViewById(R.id.user_center_horm);
        contactUsLayout = (LinearLayout) getView().findViewById(R.id.contact_us);
        coinImage = (ImageView) getView().findViewById(R.id.coin);
        paimaiImage = (ImageView) getView().findViewById(R.id.paimai);
        coinLayout = (RelativeLayout) getView().findViewById(R.id.user_coin);
        // Every clickable view is given this fragment as its listener, so the ids handled in
        // onClick must match the ids looked up here.
        coinLayout.setOnClickListener(this);
        getView().findViewById(R.id.user_paimai).setOnClickListener(this);
        // The pm_up animation loaded from resources plays on the auction image as soon as the view
        // is created.
        paimaiAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pm_up);
        paimaiImage.startAnimation(paimaiAnimation);

        readLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        zeroLayout.setOnClickListener(this);
        hormLayout.setOnClickListener(this);
        accountCard.setOnClickListener(this);
        coinCard.setOnClickListener(this);
        castellanCard.setOnClickListener(this);
        withdrawalCard.setOnClickListener(this);
        openCard.setOnClickListener(this);
        settingCard.setOnClickListener(this);
        // The banner must be found before initBanner, which configures and starts it.
        bannerView = (Banner) findView(R.id.banner);
        initBanner();
        // Registration is undone in onDestroy; until then each login or logout calls
        // onUserChanged.
        UserManager.getInstance(getContext()).addListener(this);
        refreshUserInfo();

        // Start the coin rotation after a short delay
        new Thread() {
            @Override
            public void run() {
                try {
                    // The message goes through the handler so that startCoinAnimation runs on the
                    // handler's thread and not on this background thread.
                    Thread.sleep(2000);
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    private void initBanner() {
        // The order of the images fixes the positions used in OnBannerClick: 0 is the mine banner
        // and 1 is the sdp banner.
        bannerImages = new ArrayList<>();
        bannerImages.add(R.mipmap.mine_banner);
        bannerImages.add(R.mipmap.sdp_banner);
        bannerView.setBannerStyle(5);
        bannerView.setImageLoader(new MyLoader());
        bannerView.setImages(bannerImages);
        bannerView.setBannerAnimation(com.youth.banner.Transformer.Default);
        // The banner auto-plays and moves to the next image every 3000 ms.
        bannerView.setDelayTime(3000);
        bannerView.isAutoPlay(true);
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(6);
        bannerView.setOnBannerListener(PersonalFragment.this);
        bannerView.start();
    }

    private void refreshUserInfo() {
        // A null user counts as signed out: the default logo and a login prompt are shown, and the
        // ID line is hidden.
        userData = UserManager.getInstance(getActivity()).getUserData();
        if (userData != null) {
            ImageLoader.display(avatarView, userData.getHeadPic());
            userNameText.setText(userData.getUsername());
            userIdText.setText("ID：" + userData.getUserId());
            userIdText.setVisibility(View.VISIBLE);
            // Appending an empty string turns the user id into text for MineCastellanActivity.
            userIdStr = userData.getUserId() + "";
        } else {
            avatarView.setImageResource(R.mipmap.icon_logo);
            userNameText.setText("登录有惊喜~");
            userIdText.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the account balances with the REQUEST_ACCOUNT tag, so the reply arrives in
     * onResponse.
     */
    private void loadAccount() {
        sendRequest(REQUEST_ACCOUNT, ApiClient.request("qutuitui/account/myAccount", ApiClient.createParams(), CashCoinBean.class));
    }

    @Override
    public void onResponse(int tag, Response response) {
        super.onResponse(tag, response);
        dismissLoading();
        // Only REQUEST_ACCOUNT is handled; a failed reply shows the server's error message as a
        // toast.
        switch (tag) {
            case REQUEST_ACCOUNT:
                if (response.isSuccess()) {
                    CashCoinBean cashCoin = (CashCoinBean) response;
                } else {
                    showToast(response.getErrorMessage());
                }
                break;
        }

    }

    public void startCoinAnimation() {
        // The animation is built only once, so later calls do nothing while it is running.
        if (coinAnimation == null) {
            // The pivot is taken from the image's current size; the view must already be laid out,
            // or the pivot would be 0,0.
            final float centerX = coinImage.getWidth();
            final float centerY = coinImage.getHeight();
            // One 0 to 360 degree turn around the image's center on the Y axis, lasting 2000 ms at
            // a linear speed.
            coinAnimation = new Rotate3dAnimation(0, 360, centerX / 2.0f,
                    centerY / 2.0f, 0.0f,
                    Rotate3dAnimation.AXIS_Y, true);
            coinAnimation.setInterpolator(new LinearInterpolator());
            coinAnimation.setDuration(2000);
            // A repeat count of -1 is Animation.INFINITE, so the coin keeps spinning until the
            // view goes away.
            coinAnimation.setRepeatCount(-1);
            coinImage.startAnimation(coinAnimation);
        }
    }


    /**
     * 显示金币详情
     */
    private void showCoinInfo(CashCoinBean.CashCoin cashCoin) {

        // A null value clears both right-hand texts instead of leaving old amounts on screen.
        if (cashCoin == null) {
            accountCard.setRightText("");
            coinCard.setRightText("");
        } else {
            // The coin count is shown as its absolute value, so -30 is shown as 30; cash is shown
            // unchanged.
            coinCard.setRightText(String.valueOf(Math.abs(cashCoin.coin)));
            accountCard.setRightText(cashCoin.cash + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in onViewCreated, so UserManager stops calling back into
        // this fragment after it is destroyed.
        UserManager.getInstance(getContext()).removeListener(this);
    }


    private void requireLogin() {
        // The exception is used as a signal: onClick catches it and shows the please_login text as
        // a toast instead of opening the screen.
        if (userData == null) {
            throw new RuntimeException(getString(R.string.please_login));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Called with a 2000 ms window before any dispatch, on every click.
            ClickUtils.preventRepeatClick(v, 2000);
            switch (v.getId()) {
                case R.id.user_center_zero:
                    EveryDayActvity.start(getActivity());
                    break;
                case R.id.user_center_read:
                    VideoVipActvity.start(getActivity());
                    break;
                case R.id.user_center_horm:
                    // Sharing, balance, red packet and castellan need a signed-in user; the other
                    // entries open without the check.
                    requireLogin();
                    ShareActvity.start(getActivity());
                    break;
                case R.id.contact_us:
                    ContactUsActvity.launch(getActivity());
                    break;
                case R.id.user_account://余额
                    requireLogin();
                    AccountActivity.start(getActivity());
                    break;
                case R.id.user_coin://红包
                    requireLogin();
                    RedPackIconActivity.start(getActivity());
                    break;
                case R.id.user_center_castellan://城主
                    requireLogin();
                    // userIdStr has been set by refreshUserInfo, because requireLogin has just
                    // confirmed that userData is not null.
                    MineCastellanActivity.start(getActivity(), userIdStr);
                    break;
                case R.id.user_center_withdrawal:
                    // This entry only shows a short toast and opens no screen.
                    Toast.makeText(getActivity(), "近期上线", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.user_paimai:
                    CastellanRecordActivity.start(getActivity(), "", "");
                    break;
                case R.id.set:
                    SettingActivity.start(getActivity());
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown in the switch, including the one from requireLogin, is shown as
            // a toast with its message.
            showToast(e.getMessage());
        }
    }

    @Override
    public void onUserChanged() {
        // Login and logout notifications both refresh the header and the cached user data.
        refreshUserInfo();
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions follow the bannerImages order from initBanner; any other position is ignored.
        switch (position) {
            case 0:
                ShareActvity.start(getActivity());
                break;
            case 1:
                HelpCenterActvity.start(getActivity());
                break;
        }
    }

    /**
     * Created with the fragment; only what == 0, the value sent by the delay thread, starts the
     * coin animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                startCoinAnimation();
        }
    };

}
