/*
 * Shows the user's progress toward the next invite level and lets them invite friends by QR code
 * or by a share link. onCreate binds the layout and sends the stats request, and the base class
 * routes each reply to onResponse. onResponse tells the two requests apart by request code: it
 * either fills the two progress rings and counters, or opens the share popup with the returned
 * invite URL. Clicks on the help text, QR button and share button all land in onViewClicked.
 * Picking a platform in the popup hands the URL to a lazily fetched ShareHelper.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ActivityUtils;
import com.cclong.cc.common.utils.ScreenUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.InviteDetailBean;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.manager.share.SharePopupWindowView;
import com.ralvebex.qutuitui.ui.dialog.PasswordRuleDialog;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.share.ShareHelper;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class SpreadActivity extends BaseActivity {
    /**
     * The fields below are filled by the generated view binder during ButterKnife.bind, so they
     * stay null until onCreate reaches that call.
     */
    @Bind(R.id.inviteProgress)
    ColorfulRingProgressView mInviteProgress;
    @Bind(R.id.inviteProgressTick)
    TextView mInviteProgressTick;
    @Bind(R.id.currentLevel)
    ImageView mCurrentLevel;
    @Bind(R.id.progressBar)
    FrameLayout mProgressBar;
    @Bind(R.id.totalInviteTips)
    TextView mTotalInviteTips;
    @Bind(R.id.totalInviteCount)
    TextView mTotalInviteCount;
    @Bind(R.id.target)
    TextView mTarget;
    @Bind(R.id.itnteractionProgress)
    ColorfulRingProgressView mItnteractionProgress;
    @Bind(R.id.itnteractionProgressTick)
    TextView mItnteractionProgressTick;
    @Bind(R.id.itnteractionprogressBar)
    FrameLayout mItnteractionprogressBar;
    @Bind(R.id.totalItnteractionTips)
    TextView mTotalItnteractionTips;
    @Bind(R.id.totalItnteractionCount)
    TextView mTotalItnteractionCount;
    @Bind(R.id.tinteractionTarget)
    TextView mTinteractionTarget;
    @Bind(R.id.QRCodeInvite)
    LinearLayout mQRCodeInvite;
    @Bind(R.id.shareInvite)
    LinearLayout mShareInvite;
    @Bind(R.id.spread_help)
    TextView mSpreadhelp;

    /**
     * These request codes go to sendRequest, and onResponse uses them to choose the bean type it
     * casts the response to, so each code must stay paired with the bean class of its own request.
     */
    private static final int REQUEST_MY_INVITE = 1;
    private static final int REQUEST_STAT_INVITE = 2;
    /**
     * Fetched on the first platform pick in the share popup and reused for later picks.
     */
    private ShareHelper shareHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, SpreadActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_spread);
        // Must follow setContentView, because the binder looks up the layout's views and throws if
        // any bound id is missing.
        ButterKnife.bind(this);

        initTitleBar();

        // The stats request is sent on every creation and shows no loading indicator, unlike the
        // share-link request.
        loadInviteStats();
    }

    private void loadInviteStats() {
        // The reply arrives in onResponse under REQUEST_STAT_INVITE and is cast there to
        // InviteDetailBean.
        sendRequest(REQUEST_STAT_INVITE, ApiClient.request("qutuitui/invite/statInvite", ApiClient.createParams(), InviteDetailBean.class));
    }

    private void initTitleBar() {
        showTitleBar();
        setTitleText("邀请好友");
        // Passes the view and a 2000 ms window to the repeat-click guard, then opens the follower
        // list.
        setRightIcon(R.mipmap.icon_friends_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.preventRepeatClick(v, 2000L);
                FollowerActivity.start(SpreadActivity.this);
            }
        });
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        // Loading is dismissed for both request codes, although only the share-link request shows
        // it.
        dismissLoading();
        switch (requestCode) {
            case REQUEST_MY_INVITE:
                if (response.isSuccess()) {
                    // The cast holds because this request code was sent with InviteInfoBean as the
                    // expected class.
                    InviteInfoBean infoBean = (InviteInfoBean) response;
                    if (infoBean.getDatas()!=null){
                        String url = infoBean.getDatas().getInviteUrl();
                        // An empty or null URL shows nothing and gives no message; only a missing
                        // data block produces the failure toast.
                        if (!TextUtils.isEmpty(url)){
                            showSharePopup(url);
                        }


                    }else {
                        showToast("生成分享链接失败,请稍后再试");
                    }
                } else {
                    showToast(response.getErrorMessage());
                }
                break;
            case REQUEST_STAT_INVITE:
                if (response.isSuccess()){
                    InviteDetailBean bean = (InviteDetailBean)response;
                    // A success without data leaves the layout's default values with no message.
                    if (bean.getDatas()!=null){
                        //设置进度条等信息
                        updateProgress(bean.getDatas());
                    }
                }else {
                    showToast(response.getErrorMessage());
                }
                break;
        }
    }

    /**
     * Fills the invite ring (users invited against the upgrade target) and the interaction ring
     * (red packets against their target), then writes the count and target labels.
     */
    private void updateProgress(InviteDetailBean.InviteDetailData data) {
        if (data!=null){

            //1、更新进度条
            //2、更新当前等级图标
            updateLevelIcon(data);

            // Levels K3 and K4 show both rings full whatever the counts are; any other code,
            // including null or an unknown one, goes on to compute real percentages.
            if (TextUtils.equals(data.getLevelCode(), "K3") || TextUtils.equals(data.getLevelCode(), "K4")){
                mInviteProgress.setPercent(100);
                mItnteractionProgress.setPercent(100);
                mInviteProgressTick.setText("100%");
                mItnteractionProgressTick.setText("100%");


            }else{
                // Example: 3 users against a target of 10 gives 3f/10f*100 = 30.0, and Math.floor
                // returns a double, so the label reads "30.0%". A zero target gives Infinity in
                // float division (NaN when the count is also zero), and that value goes to the
                // ring unchanged; counts above the target give more than 100.
                float inviteProgressPecet = (float)data.getUserCount()/(float)data.getUpgradeUserCount()*100;
                mInviteProgress.setPercent(inviteProgressPecet);
                mInviteProgressTick.setText(Math.floor(inviteProgressPecet) +"%");

                // Red packets use the same computation, e.g. 7 of 20 gives 35.0 and the label
                // "35.0%".
                float itnteractionProgressPecet = (float)data.getUserRedPacketCount()/(float)data.getUpgradeUserRedPacketCount()*100;
                mItnteractionProgress.setPercent(itnteractionProgressPecet);
                mItnteractionProgressTick.setText(Math.floor(itnteractionProgressPecet)+"%");
            }


            // The count is joined with its unit before String.valueOf runs, e.g. 3 gives "3人".
            mTotalInviteCount.setText(String.valueOf(data.getUserCount()+"人"));
            // %d needs the target getter to return an integer type, and the text is formatted in
            // the default locale.
            mTarget.setText(String.format("(达成目标：%d人)",data.getUpgradeUserCount()));
            mTotalItnteractionCount.setText(String.valueOf(data.getUserRedPacketCount()+"个"));
            mTinteractionTarget.setText(String.format("(达成目标：%d个)",data.getUpgradeUserRedPacketCount()));
        }


    }

    /**
     * Chooses the level image by exact code match; any other code leaves the current image
     * unchanged.
     */
    private void updateLevelIcon(InviteDetailBean.InviteDetailData data) {
        if (TextUtils.equals(data.getLevelCode(), "K1")) {
            mCurrentLevel.setImageResource(R.mipmap.hp_preview_level1);
        } else if (TextUtils.equals(data.getLevelCode(), "K2")) {
            mCurrentLevel.setImageResource(R.mipmap.hp_preview_level2);
        } else if (TextUtils.equals(data.getLevelCode(), "K3")) {
            mCurrentLevel.setImageResource(R.mipmap.hp_preview_level3);
        } else if (TextUtils.equals(data.getLevelCode(), "K4")) {
            mCurrentLevel.setImageResource(R.mipmap.hp_preview_level4);
        }
    }

    @OnClick({R.id.spread_help, R.id.QRCodeInvite, R.id.shareInvite})
    public void onViewClicked(View view) {
        // All three views pass through the same 2000 ms guard before the switch.
        ClickUtils.preventRepeatClick(view, 2000L);
        switch (view.getId()) {
            case R.id.spread_help:
                showSpreadRules();
                break;
            case R.id.QRCodeInvite:
                // The QR invite opens a separate screen, while the share button first asks the
                // server for a link.
                ShareQRImageAcitivity.start(this);
                break;
            case R.id.shareInvite:
                //加载链接
                loadMyInvite();
                break;
        }
    }

    private void showSpreadRules() {
        // Sets up a rules dialog with a title, the help text from resources and one acknowledge
        // button that dismisses it; the second button gets an empty label and a null listener. The
        // width is three quarters of the screen, e.g. 1080 px gives 810.
        final PasswordRuleDialog dialog = new PasswordRuleDialog(this);
        dialog.setTitle("条件说明");
        dialog.setContent(getString(R.string.show_spread));
        dialog.setYesButton(getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setNoButton("", null);
        dialog.setWidth(ScreenUtils.getScreenWidth(this) * 3 / 4);

    }

    private void loadMyInvite() {
        // Shows the loading indicator, which onResponse dismisses when the reply arrives under
        // REQUEST_MY_INVITE.
        sendRequestWithLoading(REQUEST_MY_INVITE,
                ApiClient.request("qutuitui/invite/myInvite", ApiClient.createParams(), InviteInfoBean.class));
    }

    private void showSharePopup(final String inviteUrl) {
        // The popup spans the full screen width and wraps its content height, and it is anchored
        // to the bottom of the window's decor view.
        final SharePopupWindowView sharePopupWindow = new SharePopupWindowView(this,
                ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindow.setListener(new SharePopupWindowView.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(SharePopupWindowView.Platform platform) {
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance();
                }
                int platformInt;
                // FRIENDCIRCLE maps to 1 and every other platform maps to 0; this integer is what
                // ShareHelper.share receives.
                switch (platform) {
                    case FRIENDCIRCLE:
                        platformInt = 1;
                        break;
                    default:
                        platformInt = 0;
                        break;
                }
                // The activity is passed twice, once as the context and once as the last argument;
                // the fixed title and description texts go with the invite URL.
                shareHelper.share(SpreadActivity.this, "新用户尊享0元购，更能免费领ad钻，坐享升值", "天天红包雨，天天领不完的红包，赶紧加入我们一起领红包吧~",
                        null, inviteUrl, platformInt, SpreadActivity.this);
            }
        });
        sharePopupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }
}
