/*
 * Shows one red packet in detail: a header view inside a refreshable comment list, filled from a
 * server detail request, with praise, comment, share and ad features. onCreate reads the launch
 * extras, builds the title bar and header, then asks for the detail and the taken statistics.
 * Every reply comes back through onResponse, which switches on the TYPE_ constant given to
 * sendRequest. bindRedPacket fills the header, starts the optional five second countdown and, for
 * user-sent packets, loads the first comment page. The ad slot is filled by one of two SDK paths
 * chosen by adType; updatePictureSection shows the packet's own pictures when loading fails,
 * adType is 3 or sendType is 2.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.OkResponse;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.manager.CountDownManager;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.utils.StatusBarUtils;
import com.cclong.cc.common.view.NoScrollRecyclerView;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.cclong.cc.common.view.recyclerview.SpaceItemDecoration;
import com.cclong.cc.callback.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CommentData;
import com.ralvebex.qutuitui.beans.CommonListBean;
import com.ralvebex.qutuitui.beans.CommonListDatas;
import com.ralvebex.qutuitui.beans.CommonPriaseBean;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.beans.RedPacketDetailBean;
import com.ralvebex.qutuitui.beans.RedPacketDetailData;
import com.ralvebex.qutuitui.beans.ShareAdBean;
import com.ralvebex.qutuitui.beans.TakenPacketStatisticsBean;
import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.enums.SymbolEnum;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.share.SharePopupWindowView;
import com.ralvebex.qutuitui.ui.adapter.AdImageAdapter;
import com.ralvebex.qutuitui.ui.adapter.CommentReplyAdapter;
import com.ralvebex.qutuitui.ui.adapter.delegate.AddPhotoDelegate;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.NumberUtils;
import com.ralvebex.qutuitui.utils.TimeUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;
import com.ralvebex.qutuitui.utils.share.ShareHelper;
import com.ralvebex.tech.adapter2.NativeAdManager;
import com.ralvebex.tech.listener.AdLoadListener;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HBDetailActivity extends BaseActivity implements View.OnClickListener,
        RefreshRecyclerLayout.OnRefreshListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Request type codes given to sendRequest and matched again in onResponse to tell the replies
     * apart, so each value must stay unique.
     */
    private static final int TYPE_RED_PACKET_DETAIL = 1;
    private static final int TYPE_COMMENT_LIST = 2;
    private static final int TYPE_COMMENT_LIST_MORE = 3;
    private static final int TYPE_PRAISE_RED_PACKET = 4;
    private static final int TYPE_PRAISE_COMMENT = 5;
    private static final int TYPE_ADD_COMMENT = 6;
    private static final int TYPE_SHARE_AD = 7;
    private static final int TYPE_TAKEN_STATISTICS = 8;
    private static final int TYPE_INVITE_INFO=9;
    /**
     * Next comment page to request. loadData resets it to 1 on refresh, and appendComments
     * increments it while the server total shows more comments remain.
     */
    private int pageNum = 1;
    /**
     * Rows per comment page, also passed as the ad count to NativeAdManager.loadAd in loadAdView.
     */
    private int pageSize = 10;
    private UserBean.UserData currentUser;
    private CommentReplyAdapter commentAdapter;
    private AdImageAdapter imageAdapter;
    /**
     * Chooses the ad path in loadAd: 1 for the native express SDK, 2 for NativeAdManager, any
     * other value loads no ad. bindRedPacket treats 3 as "show pictures at once". readIntent
     * overwrites this value and defaults it to 1.
     */
    private int adType = 3;
    private NativeAdHolder adBean;
    private FrameLayout adContainer;
    private SimpleDraweeView headIcon;
    ImageView adImageView;
    /**
     * Sent with the detail request. The grabbed-info and record clicks open the personal detail
     * only when this is non-empty.
     */
    private String recordId;
    TextView lookCountText;
    TextView hbGrabedInfo;
    /**
     * Set by appendComments from the server total and read by onLoadMore to decide whether another
     * page is fetched.
     */
    private boolean hasMoreComments;
    /**
     * Last detail bound by bindRedPacket. The praise, comment, share, refresh and picture code
     * read it, and it stays null until a detail has been bound.
     */
    private RedPacketDetailData redPacketData;
    private SimpleDraweeView onePicView;
    /**
     * Data index of the comment whose praise was last sent. The praise reply updates that row, and
     * -1 means no row, so the reply is ignored.
     */
    private int clickedPosition = -1;
    private String redPacketId;
    private LinearLayout linear_per;
    TextView hbMoneyText,priaseCountText;
    TextView hbbCountText;
    TextView coinFlagText;
    TextView timeText;
    TextView shareTips;
    TextView howMuch;
    TextView adOwnerName;
    TextView scopeText;
    TextView adTitleText;
    NoScrollRecyclerView adImageList;
    TextView locationText;
    TextView saveFlagText;
    TextView allCommentFlagText;
    /**
     * Caps the avatars in headPicLayout and is the grab count from which the ellipsis is shown.
     */
    private int maxHeadPics = 5;
    private LinearLayout castellanLayout;
    private ImageView priaseIcon;
    /**
     * From the key_from extra. Value 1 turns on the back-blocking countdown, and the value is sent
     * along with every posted EventMessage.
     */
    private int fromType;
    private RelativeLayout layoutPersonalOtherInfo;
    RelativeLayout tipsLayout;
    /**
     * Null until startCountdown runs with fromType 1. isCountingDown and onKeyDown treat null as
     * not counting.
     */
    private CountDownManager countDownTimer;
    /**
     * Limits the countdown to the first bind, so a later refresh that binds again shows the back
     * button at once.
     */
    private boolean firstCountdown = true;
    LinearLayout adInfoLayout,headPicLayout;
    TextView morePoint;
    RelativeLayout layoutConmentItem;
    TextView  xz_record,totalConment;
    LinearLayout layoutMoneyAndConment;
    /**
     * Only the first showUserSendLayout call loads comments. Later detail reloads leave the list
     * to onRefresh.
     */
    private boolean firstLoad = true;
    private LinearLayout getred_zan;
    private Animation addScoreAnim;
    private TextView addOne_tv;
    private LinearLayout getred_record;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    /**
     * Failure counter shared by both ad paths. It reaches 2 on the second failure, which gives up
     * and resets it to 0.
     */
    private int adRetryCount;
    /**
     * Set once the ad is given up. bindRedPacket then shows the packet pictures instead of waiting
     * for an ad.
     */
    private boolean adFailed;
    private ShareHelper shareHelper;
    private LinearLayout getred_show;
    /**
     * From key_sendtype, default 1. Value 2 skips the ad in onCreate, requests taken statistics
     * and shows real grab counts. It is separate from the detail data's own getSendType.
     */
    private int sendType;
    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binder and are
     * null before that call.
     */
    @Bind(com.ralvebex.qutuitui.R.id.back)
    TextView mBack;
    @Bind(com.ralvebex.qutuitui.R.id.commentContent)
    EditText mCommentContent;
    @Bind(com.ralvebex.qutuitui.R.id.HbDetailList)
    RefreshRecyclerLayout mHbDetailList;
    @Bind(com.ralvebex.qutuitui.R.id.iconShare)
    TextView mIconShare;
    @Bind(com.ralvebex.qutuitui.R.id.layoutSendComment)
    LinearLayout mLayoutSendComment;
    @Bind(com.ralvebex.qutuitui.R.id.sendComment)
    TextView mSendComment;
    @Bind(com.ralvebex.qutuitui.R.id.top_title)
    TextView mTopTitle;
    @Bind(com.ralvebex.qutuitui.R.id.topbar)
    RelativeLayout mTopbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, since binding looks the views up in
        // the content. readIntent must come before the requests, which need redPacketId.
        // initHeaderAndList must come before bindRedPacket and loadAd, which use the header views
        // it assigns.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(com.ralvebex.qutuitui.R.layout.activityhb_detail);
        ButterKnife.bind(this);
        readIntent();
        initTitleBar();
        initHeaderAndList();
        // With no id in the intent but data already held, the header is bound directly. Otherwise
        // the data is requested; requestDetail sends nothing when the id is empty.
        if (TextUtils.isEmpty(redPacketId) && redPacketData != null) {
            bindRedPacket(redPacketData);
        } else {
            requestDetail();
            requestTakenStatistics();
        }
        EventBus.getDefault().register(this);
        mSendComment.setOnClickListener(this);
        // sendType 2 loads no ad. Every other value loads one and shows castellanLayout
        // immediately.
        if(sendType!=2) {
            loadAd();
            castellanLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip with a fixed label. It also
     * refreshes currentUser from UserManager.
     */
    private void copyToClipboard(String text) {
        currentUser = UserManager.getInstance(this).getUserData();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clipData);
    }

    private void loadAd() {
        // adType 1 asks the native express SDK for one full-width, auto-height ad. The result
        // arrives in onADLoaded, onNoAD or onRenderFail. A NumberFormatException during setup is
        // only logged, and the slot stays empty.
        if (adType == 1) {
            try {
                nativeExpressAD = new NativeExpressAD(this, getAdSize(), getString(com.ralvebex.qutuitui.R.string.GDT_APPID),
                        "YOUR_GDT_NATIVE_POS_ID", this);
                // Video ads use autoplay policy 0 and play muted.
                nativeExpressAD.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayPolicy(0)
                        .setAutoPlayMuted(true).build());
                nativeExpressAD.loadAD(1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (adType == 2) {
            loadAdView();
        }
    }

    private void loadAdView() {
        // The SDK key comes from a string resource. The listener retries once on failure, shows
        // the first received ad, and only logs a delay.
        NativeAdManager.getInstance(this).loadAd(this, getString(com.ralvebex.qutuitui.R.string.ADVIEW_SDK_KEY), pageSize, new AdLoadListener() {
            @Override
            public void onLoadFailed(String appKey) {
                Logger.debug("AdDebug", "ADVIEW>>>onAdFailed==" + appKey);
                try {
                    // Example: the first failure raises the count to 1, which is below 2, so the
                    // load is retried. The second failure raises it to 2, resets it to 0, sets
                    // adFailed and shows the pictures.
                    adRetryCount++;
                    if (adRetryCount < 2) {
                        loadAdView();
                    } else {
                        adRetryCount = 0;
                        adFailed = true;
                        updatePictureSection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFinished(String appKey, ArrayList<NativeAdHolder> adList) {
                try {
                    // An empty or null result returns early and leaves the container as it was.
                    if (adList == null || adList.isEmpty()) return;
                    Logger.debug("AdDebug", "ADVIEW>>>onAdRecieved=S=" + appKey + ">>>SIZE==" + adList.size());
                    if (adContainer.getVisibility() != View.VISIBLE) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    // Removing old children makes a later load replace the ad instead of stacking
                    // a second one.
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                    adContainer.setPadding(getResources().getDimensionPixelOffset(com.ralvebex.qutuitui.R.dimen.dp_10), 0,
                            getResources().getDimensionPixelOffset(com.ralvebex.qutuitui.R.dimen.dp_10), 0);
                    // Only the first ad is used; its icon is loaded into a new image view.
                    adBean = adList.get(0);
                    if (adBean != null) {
                        SimpleDraweeView imageView = new SimpleDraweeView(HBDetailActivity.this);
                        ImageLoader.loadWithCallback(imageView, adBean.getIconUrl(), new ImageLoadCallback(imageView));
                        // Passes the touch coordinates to handleClick and returns false, so the
                        // touch is not consumed by this listener.
                        imageView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (adBean != null) {
                                    adBean.handleClick(view,(int) motionEvent.getX(), (int) motionEvent.getY());
                                }
                                return false;
                            }
                        });
                        adContainer.addView(imageView);
                        // Once the ad view is added, the info layout and title are hidden so the
                        // ad takes their place.
                        adInfoLayout.setVisibility(View.GONE);
                        adTitleText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadDelayed(String appKey, int delaySec) {
                Logger.debug("AdDebug", "ADVIEW>>>onAdStatusChanged==" + appKey);
            }
        });
    }

    /**
     * FULL_WIDTH and AUTO_HEIGHT let the SDK size the ad view from the container width.
     */
    private ADSize getAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops its listener from writing to mBack after destroy.
        // Unregistering matches the register call in onCreate.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the comment list request as a JSON string under "param". A refresh resets pageNum to
     * 1 and is tagged TYPE_COMMENT_LIST, so appendComments replaces the list. Otherwise the
     * request is tagged TYPE_COMMENT_LIST_MORE and its rows are appended.
     */
    private void loadData(boolean isRefresh, boolean needUpdateHeader) {
        Map<String, String> params = ApiClient.createParams();
        JSONObject json = new JSONObject();
        try {
            if (isRefresh) {
                pageNum = 1;
            }
            json.put("pageNum", isRefresh ? String.valueOf(1) : String.valueOf(pageNum));
            json.put("pageSize", String.valueOf(pageSize));
            // relatedType 1 and type 1 are the codes sendComment uses for a text comment on this
            // packet.
            json.put("relatedType", 1);
            json.put("relatedId", redPacketId);
            json.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only logged, and the request then carries whatever keys were put
        // before it.
        params.put("param", json.toString());
        if (needUpdateHeader) {
            sendRequest(isRefresh ? TYPE_COMMENT_LIST : TYPE_COMMENT_LIST_MORE, ApiClient.request("qutuitui/comment/list",
                    params, CommonListBean.class));
        } else {
            sendRequest(isRefresh ? TYPE_COMMENT_LIST : TYPE_COMMENT_LIST_MORE, ApiClient.request("qutuitui/comment/list",
                    params, CommonListBean.class));
        }
    }

    /**
     * 初始化listview header
     */
    private void initHeaderAndList() {
        // The header is inflated without a parent and added to the adapter, so header views are
        // looked up on headerView, not on the activity.
        View headerView = LayoutInflater.from(this).inflate(com.ralvebex.qutuitui.R.layout.layout_hb_detail_head, null, false);
        // The adapter starts empty; appendComments fills it.
        commentAdapter = new CommentReplyAdapter(null);
        commentAdapter.addHeaderView(headerView);
        mHbDetailList.setLayoutManager(new LinearLayoutManager(this));
        mHbDetailList.setAdapter(commentAdapter);
        // Pull-to-refresh stays off until showUserSendLayout turns it on for user-sent packets.
        mHbDetailList.setRefreshEnabled(false);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Blocks repeat taps on the row for 2000 ms before opening the reply screen of the
                // tapped comment.
                ClickUtils.preventRepeatClick(view, 2000);
                CommentData commentData = commentAdapter.getItem(position);
                if (commentData != null) {
                    CommentReplyActivity.launch(HBDetailActivity.this, commentData.getId());
                }
            }
        });
        headIcon = (SimpleDraweeView) headerView.findViewById(com.ralvebex.qutuitui.R.id.headIcon);
        adContainer = ((FrameLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.adContainer));
        priaseIcon = (ImageView) headerView.findViewById(com.ralvebex.qutuitui.R.id.priase);
        onePicView = (SimpleDraweeView) headerView.findViewById(com.ralvebex.qutuitui.R.id.onePic);
        adImageView = (ImageView) headerView.findViewById(com.ralvebex.qutuitui.R.id.ad_image);
        layoutPersonalOtherInfo = (RelativeLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.layoutPersonalOtherInfo);
        adOwnerName = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.adOwnerName);
        scopeText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.scope);
        howMuch = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.howMuch);
        adTitleText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.adTtile);
        adImageList = (NoScrollRecyclerView) headerView.findViewById(com.ralvebex.qutuitui.R.id.adImageList);
        locationText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.location);
        lookCountText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.lookCount);
        tipsLayout = (RelativeLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.layoutTips);
        castellanLayout = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.castellan_weiyi);
        priaseCountText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.praiseCount);
        timeText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.time);
        adInfoLayout = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.layoutAdInfo);
        hbMoneyText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.hbMoney);
        coinFlagText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.coinFlag);
        hbbCountText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.hbbCount);
        saveFlagText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.saveFlag);
        shareTips = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.shareTips);
        headPicLayout = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.layoutLookHead);
        morePoint = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.morePoint);
        allCommentFlagText = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.allCommentFlag);
        totalConment = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.totalConment);
        layoutConmentItem = (RelativeLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.layoutConmentItem);
        hbGrabedInfo = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.hbGrabedInfo);
        linear_per = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.linear_per);
        //领取更多红包个人中心
        getred_record = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.getred_record);
        //增加一颗赞
        getred_zan = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.getred_zan);
        xz_record = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.xz_record);
        //发个朋友圈
        getred_show = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.getred_show);
        addOne_tv = (TextView) headerView.findViewById(com.ralvebex.qutuitui.R.id.addOne_tv);
        addScoreAnim = AnimationUtils.loadAnimation(this, com.ralvebex.qutuitui.R.anim.add_score_anim);
        layoutMoneyAndConment = (LinearLayout) headerView.findViewById(com.ralvebex.qutuitui.R.id.layoutMoneyAndConment);
        // Index is 0, 1 or 2. All three cases set the same background and open an interstitial ad
        // on click.
        int index = new Random().nextInt(3);
        switch (index){
            case 0:
                adImageView.setBackgroundResource(com.ralvebex.qutuitui.R.mipmap.square);
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInterstitialAd();
                    }
                });
                break;
            case 1:
                adImageView.setBackgroundResource(com.ralvebex.qutuitui.R.mipmap.square);
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInterstitialAd();
                    }
                });
                break;
            case 2:
                adImageView.setBackgroundResource(com.ralvebex.qutuitui.R.mipmap.square);
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInterstitialAd();
                    }
                });
                break;
        }


        commentAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the praise-count view is handled. A praise is sent only when the comment
                // has no thumb-up id yet, and clickedPosition is stored first so the reply can
                // update that row.
                switch (view.getId()) {
                    case com.ralvebex.qutuitui.R.id.priaseCount:
                        ClickUtils.preventRepeatClick(view, 2000);
                        clickedPosition = position;
                        CommentData data = commentAdapter.getItem(position);
                        if (data != null && TextUtils.isEmpty(data.getThunbUpId())) {
                            praiseComment(data);
                        }
                        break;
                }
            }
        });

        priaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs, this tap only shows a toast. The picture,
                // grabbed-info, record and share icon clicks use the same guard.
                if (isCountingDown()) {
                    showToast("5秒后再操作");
                } else {
                    ClickUtils.preventRepeatClick(v, 2000);
                    praiseRedPacket();
                }
            }
        });
        //发个朋友圈
        getred_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
        //为好友红包增加一个赞
        getred_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.preventRepeatClick(v, 2000);
                // Starts the +1 animation and sends the praise 1000 ms later. Unlike the praise
                // icon, this path has no countdown check.
                addOne_tv.setVisibility(View.VISIBLE);
                addOne_tv.startAnimation(addScoreAnim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        praiseRedPacket();
                    }
                }, 1000);
            }
        });

        onePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCountingDown()) {
                    showToast("5秒后再操作");
                } else {
                    ClickUtils.preventRepeatClick(v, 2000);
                    // showPictures stores the picture URL as this view's tag. An empty tag means
                    // no single picture is shown, so nothing opens.
                    String url = (String) onePicView.getTag();
                    if (!TextUtils.isEmpty(url)) {
                        PictrueDisplayerActivity.start(HBDetailActivity.this, new ArrayList<String>(Arrays.asList(url)), 0);
                    }
                }
            }
        });
        //我抢到
        hbGrabedInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCountingDown()) {
                    showToast("5秒后再操作");
                }else {
                    ClickUtils.preventRepeatClick(view, 2000);
                    // Requires a recordId but opens the personal detail with redPacketId.
                    if (!TextUtils.isEmpty(recordId)) {
                        PersonalHBDetailActivity.start(HBDetailActivity.this, redPacketId);
                    }
                }
            }
        });
        //领更多红包
        getred_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCountingDown()) {
                    showToast("再看会儿呗");
                }else {
                    ClickUtils.preventRepeatClick(view, 2000);
                    if (!TextUtils.isEmpty(recordId)) {
                        PersonalHBDetailActivity.start(HBDetailActivity.this, redPacketId);
                    }
                }
            }
        });

    }
    /**
     * 邀请信息
     */
    private void requestInvite() {
        // The reply is handled under TYPE_INVITE_INFO, which opens the share popup when the invite
        // URL is non-empty.
        sendRequest(TYPE_INVITE_INFO, ApiClient.request("qutuitui/invite/myInvite", ApiClient.createParams(), InviteInfoBean.class));
    }
    /**
     * 展示插屏广告
     */
    private void showInterstitialAd(){
        // A new interstitial is created on each call and shown as soon as it is received. Having
        // no ad does nothing.
        final InterstitialAD interstitialAd = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_POS_ID");
        interstitialAd.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                interstitialAd.show();
            }
            @Override
            public void onNoAD(AdError adError) {

            }
        });
        interstitialAd.loadAD();
    }

    private boolean isCountingDown() {
        // A missing timer counts as not counting.
        return (countDownTimer != null && countDownTimer.isCounting());
    }

    /**
     * 评论点赞
     */
    private void praiseComment(CommentData data) {
        // Sends a praise on one comment. relatedType 2 targets a comment, and type 2 marks a
        // praise instead of the text comment type 1. A null comment sends nothing.
        if (data != null) {
            Map<String, String> params = ApiClient.createParams();
            JSONObject json = new JSONObject();
            try {
                json.put("relatedId", data.getId());
                json.put("relatedType", 2);
                json.put("type", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("param", json.toString());
            sendRequest(TYPE_PRAISE_COMMENT, ApiClient.request("qutuitui/comment/add", params, CommonPriaseBean.class));
        }
    }

    /**
     * 点赞
     */
    private void praiseRedPacket() {
        // Sends only when the packet is loaded and has no thumb-up id. If either check fails, it
        // shows the already-praised toast.
        if (redPacketData != null && TextUtils.isEmpty(redPacketData.getThunbUpId())) {
            Map<String, String> params = ApiClient.createParams();
            JSONObject json = new JSONObject();
            try {
                json.put("relatedId", redPacketId);
                json.put("relatedType", 1);//核心体系：1主题 2评论
                json.put("type", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("param", json.toString());
            sendRequest(TYPE_PRAISE_RED_PACKET, ApiClient.request("qutuitui/comment/add", params, CommonPriaseBean.class));
        } else {
            showToast("已点赞");
        }
    }

    @Override
    protected void onRequestError(int requestType, Response response) {
        LoadingUtils.showLoading(this);
    }

    /**
     * Sets up the grid only once, because each addItemDecoration call would add another spacing to
     * the list.
     */
    private void initAdImageList() {
        if (imageAdapter == null) {
            // Three-column grid with 5 dp spacing; delete buttons are hidden.
            adImageList.setLayoutManager(new GridLayoutManager(this, 3));
            int space = getResources().getDimensionPixelSize(com.ralvebex.qutuitui.R.dimen.dp_5);
            adImageList.addItemDecoration(new SpaceItemDecoration(space));
            imageAdapter = new AdImageAdapter(null);
            AddPhotoDelegate addPhotoDelegate = new AddPhotoDelegate();
            imageAdapter.setMultiTypeDelegate(addPhotoDelegate);
            imageAdapter.setHideDelete(true);
            imageAdapter.setItemListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case com.ralvebex.qutuitui.R.id.icon:
                            if (imageAdapter.getData() != null) {
                                // Opens the picture viewer on a copy of all URLs at the tapped
                                // position.
                                PictrueDisplayerActivity.start(HBDetailActivity.this, new ArrayList(imageAdapter.getData()), position);
                            }
                            break;
                    }
                }
            });
            adImageList.setAdapter(imageAdapter);
        }
    }

    private void initTitleBar() {
        setTitleText(getString(com.ralvebex.qutuitui.R.string.title_hb_detail));
        // The share icon follows the same countdown guard as the header actions.
        mIconShare.setCompoundDrawablesRelativeWithIntrinsicBounds(com.ralvebex.qutuitui.R.mipmap.icon_share, 0, 0, 0);
        mIconShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCountingDown()) {
                    showToast("5秒后再操作");
                }else{
                    showSharePopup();
                }
            }
        });
    }

    private void startCountdown() {
        // Runs only when fromType is 1 and this is the first bind. The timer lasts 5000 ms and
        // shows whole seconds left on the back view; for example, 3400 ms left shows "3". Every
        // other case shows the back button at once.
        if(fromType==1&&firstCountdown){
            countDownTimer = CountDownManager.create();
            countDownTimer.setListener(new CountDownManager.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBack.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mBack.setText("0");
                    // After reaching 0 it waits one more second before the back button appears.
                    mBack.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBackButton();
                        }
                    }, 1000);
                }
            }).setDuration(5000);
            countDownTimer.start();
            firstCountdown = false;
        }else{
            showBackButton();
        }
    }

    /**
     * Turns the countdown label into a working back button. It shows the share icon for sendType 2
     * and castellanLayout for any other value.
     */
    public void showBackButton() {
        mBack.setCompoundDrawablesRelativeWithIntrinsicBounds(com.ralvebex.qutuitui.R.mipmap.icon_back_white, 0, 0, 0);
        mBack.setText("");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(sendType!=2) {
            castellanLayout.setVisibility(View.VISIBLE);
        }else{
            mIconShare.setVisibility(View.VISIBLE);
        }
    }

    private void readIntent() {
        // A missing extra gives a null id or record id, fromType 0, adType 1 and sendType 1.
        redPacketId = getIntent().getStringExtra("key_id");
        recordId = getIntent().getStringExtra("key_record_id");
        fromType = getIntent().getIntExtra("key_from", 0);
        adType = getIntent().getIntExtra("key_adtype", 1);
        sendType = getIntent().getIntExtra("key_sendtype", 1);
    }

    private void requestDetail() {
        // Nothing is sent without an id. String.valueOf on a null recordId gives the text "null",
        // which is what gets sent.
        if (!TextUtils.isEmpty(redPacketId)) {
            Map<String, String> params = ApiClient.createParams();
            params.put("id", String.valueOf(redPacketId));
            params.put("recordId", String.valueOf(recordId));
            sendRequest(TYPE_RED_PACKET_DETAIL, ApiClient.request("qutuitui/red/packet/detail", params, RedPacketDetailBean.class));
        }
    }

    @Override
    public void onResponse(int requestType, Response response) {
        // dismissLoading runs for every reply, and a null response is ignored.
        super.onResponse(requestType, response);
        dismissLoading();
        if (response != null) {
            switch (requestType) {
                // On success the list is shown and the data is bound. When there is no data, an
                // empty view with a back action appears. Other errors go to handleError, which
                // offers a retry.
                case TYPE_RED_PACKET_DETAIL:
                    if (response.isSuccess()) {
                        mHbDetailList.setVisibility(View.VISIBLE);
                        RedPacketDetailBean bean = (RedPacketDetailBean) response;
                        if (bean.getDatas() != null) {
                            bindRedPacket(bean.getDatas());
                        }
                    } else {
                        if (response.hasNoData()) {
                            showEmptyView(com.ralvebex.qutuitui.R.mipmap.base_ic_empty, response.getErrorMessage(), getString(com.ralvebex.qutuitui.R.string.back), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        } else {
                            handleError(response);
                        }
                    }
                    break;
                case TYPE_COMMENT_LIST:
                case TYPE_COMMENT_LIST_MORE:
                    dismissLoading();
                    // Stops the refresh spinner for both list kinds. A failure that only means "no
                    // data" stays silent.
                    mHbDetailList.setRefreshing(false);
                    if (response.isSuccess()) {
                        CommonListBean datas = (CommonListBean) response;
                        if (datas.getDatas() != null) {
                            appendComments(datas.getDatas(), requestType == TYPE_COMMENT_LIST_MORE);
                        }
                    } else {
                        if (!response.hasNoData()) {
                            showToast(response.getErrorMessage());
                        }
                    }
                    break;
                case TYPE_PRAISE_RED_PACKET:
                    if (response.isSuccess()) {
                        CommonPriaseBean data = (CommonPriaseBean) response;
                        // Success needs a non-empty thumb-up id. Storing it makes praiseRedPacket
                        // refuse a second praise. The label shows the bound count plus one without
                        // changing redPacketData; for example, 12 is shown as 13.
                        if (data.getDatas() != null && !TextUtils.isEmpty(data.getDatas().getThunbUpId())) {
                            if (redPacketData != null) {
                                redPacketData.setThunbUpId(data.getDatas().getThunbUpId());
                                priaseCountText.setText(redPacketData.getThunbUpCount() + 1 +"赞");
                                // Posts a praise-success action tagged with fromType on EventBus.
                                EventBus.getDefault().post(new EventMessage()
                                        .setAction("action_comment_priase_success").setFrom(fromType));
                                showToast("点赞成功");
                            }
                        } else {
                            showToast("点赞失败");
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case TYPE_PRAISE_COMMENT:
                    if (response.isSuccess()) {
                        // update comment  list
                        CommonPriaseBean commentPriaseBean = (CommonPriaseBean) response;
                        // Requires a thumb-up id, a stored clicked row and an adapter. The
                        // comment's id and count are updated locally, without a reload.
                        if (commentPriaseBean.getDatas() != null && !TextUtils.isEmpty(commentPriaseBean.getDatas().getThunbUpId())
                                && clickedPosition != -1 && commentAdapter != null) {
                            CommentData comment = commentAdapter.getItem(clickedPosition);
                            if(comment!=null){
                                comment.setThunbUpId(commentPriaseBean.getDatas().getThunbUpId());
                                comment.setThunbupCount(comment.getThunbupCount() + 1);
                                // clickedPosition is a data index, so the header count is added to
                                // get the adapter position; for example, 1 header and index 2
                                // refresh position 3.
                                commentAdapter.notifyItemChanged(clickedPosition + commentAdapter.getHeaderLayoutCount());
                                EventBus.getDefault().post(new EventMessage()
                                        .setAction("action_comment_priase_success").setFrom(fromType));
                                showToast("点赞成功");
                            }
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case TYPE_ADD_COMMENT:
                    if (response.isSuccess()) {
                        // Shows the last bound comment count plus one, for example 4 shown as 5.
                        // It then reloads page 1 and clears the input box.
                        totalConment.setText("（" +(redPacketData.getTextCommentCount() + 1) + "）");
                        loadData(true, false);
                        mCommentContent.setText("");
                        EventBus.getDefault().post(new EventMessage()
                                .setAction("action_comment_priase_success").setFrom(fromType));
                        showToast("评论成功，感谢您的互动！");
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case TYPE_SHARE_AD:
                    if (response.isSuccess()) {
                        ShareAdBean bean = (ShareAdBean) response;
                        // Only a success with no data is reported as a share failure.
                        if (bean.getDatas() == null) {
                            showToast("分享失败");
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case TYPE_TAKEN_STATISTICS:
                    if (response.isSuccess()) {
                        TakenPacketStatisticsBean data = (TakenPacketStatisticsBean) response;
                        // With data, the per-user row is shown. Without data, the grabbed text
                        // reports the failure. A failed request hides both views.
                        if (data.getDatas() != null) {
                            linear_per.setVisibility(View.VISIBLE);
                        } else {
                            hbGrabedInfo.setText("获取数据失败...");
                        }
                    } else {
                        hbGrabedInfo.setVisibility(View.GONE);
                        linear_per.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_INVITE_INFO:
                    if (response.isSuccess()) {
                        InviteInfoBean data = (InviteInfoBean) response;
                        if (data.getDatas() != null) {
                            // Opens the share popup only for a non-empty invite URL. A missing one
                            // does nothing.
                            if(!TextUtils.isEmpty(data.getDatas().getInviteUrl())){
                                showSharePopup();
                            }
                        } else {
                            showToast("生成分享链接失败,请稍后再试");
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
            }
        }
    }


    /**
     * Replaces the list when append is false and adds to it otherwise. It then recomputes
     * hasMoreComments and tells the list whether paging can continue. Any exception is only
     * logged.
     */
    private void appendComments(CommonListDatas datas, boolean append) {
        try {
            if (!append) {
                commentAdapter.setNewData(null);
            }
            if (datas.getList() != null && datas.getList().size() > 0) {
                commentAdapter.addData(datas.getList());
            }
            // Compares the server total with the comment rows loaded. For example, with a total
            // of 25 and 10 rows loaded, more remain and pageNum goes from 1 to 2.
            hasMoreComments = datas.getTotal() > commentAdapter.getData().size();
            if (hasMoreComments) {
                pageNum++;
            }
            mHbDetailList.finishLoading(true, hasMoreComments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the data first, because the helpers read the redPacketData field. The picture section
     * is shown here for sendType 2, or when the ad failed or adType is 3. Otherwise the ad
     * callbacks call updatePictureSection when the ad fails.
     */
    private void bindRedPacket(RedPacketDetailData data) {
        this.redPacketData = data;
        if(sendType == 2){
            updatePictureSection();
        }else{
            if (adFailed || adType == 3) {
                updatePictureSection();
                castellanLayout.setVisibility(View.VISIBLE);
            }
        }
        // Send type 1 gets the platform layout, and 2 gets the user layout, which loads comments
        // the first time. Other values change neither.
        if (data.getSendType() == 1) {
            showPlatformSendLayout();
        } else if (data.getSendType() == 2) {
            showUserSendLayout(data);
        }
        if(data.getType()==1){
            saveFlagText.setText("已存入我的钱包");
        }else{
            saveFlagText.setText("已存入我的趣股");
        }
        //是否显示趣币图标
        if (redPacketData.getFlag() == 1) {
            if (redPacketData.getType() == 2) {
                if (TextUtils.isEmpty(redPacketData.getCoinCount())) {
                    hbbCountText.setVisibility(View.GONE);
                } else {
                    hbbCountText.setText(String.format("+%s趣股", redPacketData.getCoinCount()));
                    hbbCountText.setVisibility(View.VISIBLE);
                }
            } else {
                hbbCountText.setVisibility(View.GONE);
            }
            coinFlagText.setVisibility(View.VISIBLE);
        } else {
            //设置字体大小
            hbMoneyText.setTextSize(18);
            hbbCountText.setVisibility(View.GONE);
            coinFlagText.setVisibility(View.GONE);
        }
        // Called on every bind; firstCountdown keeps the timer to one run.
        startCountdown();
        try {
            // If the amount can't be formatted, the raw amount string is shown instead.
            hbMoneyText.setText(NumberUtils.formatAmount(redPacketData.getAmount()));
        } catch (Exception e) {
            e.printStackTrace();
            hbMoneyText.setText(redPacketData.getAmount());
        }
        // sendType 1 shows a fixed count. sendType 2 shows the real grab count, capped: 250 shows
        // 250, while 150000 shows "100000+". Other values leave the text unchanged.
        if (sendType == 1) {
            howMuch.setText("100000+"+ "人领取");
        }else  if (sendType == 2){
            howMuch.setText((data.getTotalGrabCount() > 100000 ? "100000+" : data.getTotalGrabCount()) + "人领取");
            xz_record.setText("+"+(data.getTotalGrabCount() > 100000 ? "100000+" : data.getTotalGrabCount())+"人领取");
        }

        if (!TextUtils.isEmpty(redPacketData.getSendUserName())) {
            adOwnerName.setText(redPacketData.getSendUserName());
            ImageLoader.load(headIcon, redPacketData.getSendUserHeadPic());
        } else {
            adOwnerName.setText(getString(com.ralvebex.qutuitui.R.string.officer_ad));
            ImageLoader.loadRes(headIcon, com.ralvebex.qutuitui.R.mipmap.icon_logo);
        }
        // show points
        morePoint.setVisibility(data.getTotalGrabCount() >= maxHeadPics ? View.VISIBLE : View.GONE);
        morePoint.setText(SymbolEnum.SUSPENSION_POINTS.getName());
        // show head pics
        headPicLayout.removeAllViews();
        List<String> pics = data.getUserHeadPicList();
        if (pics != null && !pics.isEmpty()) {
            // subList keeps only the first five URLs, and the loop index tells addHeadPic which
            // avatar comes first.
            if (pics.size() > maxHeadPics) {
                pics = pics.subList(0, maxHeadPics);
            }
            for (int i = 0; i < pics.size(); i++) {
                addHeadPic(pics.get(i), i);
            }
        }
        totalConment.setText(String.format("(%s)", String.valueOf(data.getTextCommentCount())));
        scopeText.setText(data.getScopeText());
        if (!TextUtils.isEmpty(data.getThunbUpId())) {
        }
        // Posted so the scroll to the top runs after the header changes above have been laid out.
        mHbDetailList.post(new Runnable() {
            @Override
            public void run() {
                mHbDetailList.scrollTo(0, 0);
            }
        });
    }

    private void requestTakenStatistics() {
        // Only sendType 2 asks for statistics; other values send nothing and leave the views as
        // they are.
        if(sendType==2){
            Map<String, String> params = ApiClient.createParams();
            params.put("redPacketId", redPacketId);
            sendRequest(TYPE_TAKEN_STATISTICS, ApiClient.request("qutuitui/red/packet/statReceiveByRedPacketId", params, TakenPacketStatisticsBean.class));
        }
    }

    private void updatePictureSection() {
        // Does nothing before a detail is bound. It always hides the ad container, and for packets
        // not sent by the platform it also shows the sender info.
        if (redPacketData != null) {
            if (redPacketData.getSendType() == 1) {
                adContainer.setVisibility(View.GONE);
                showPictures();
            } else {
                adContainer.setVisibility(View.GONE);
                adInfoLayout.setVisibility(View.VISIBLE);
                showPictures();
            }
        }
    }

    private void showPictures() {
        List<String> pictures = redPacketData.getPictureList();
        // More than one picture fills the grid; exactly one uses onePicView, with its URL stored
        // as the tag for the tap handler. With none, the picture views are left unchanged.
        if (pictures != null && !pictures.isEmpty()) {
            /*
             * 通过redPacketData.pictureList的size决定是用onepic，还是多张图片集
             * 没有图片的时候都不显示,pictures为空的时候不让其显示图片格式的
             */
            if (pictures.size() > 1) {
                onePicView.setVisibility(View.GONE);
                initAdImageList();
                imageAdapter.setNewData(pictures);
            } else {
                onePicView.setVisibility(View.VISIBLE);
                onePicView.setTag(pictures.get(0));
                // Passes twice the base margin to the load callback as the horizontal margin.
                ImageLoader.loadWithCallback(onePicView, pictures.get(0), new ImageLoadCallback(onePicView)
                        .setHorizontalMargin(getResources().getDimensionPixelOffset(com.ralvebex.qutuitui.R.dimen.base_marger)*2));
            }
        }
        // The title is always shown here; adType 3 adds a trailing newline after the message.
        adTitleText.setVisibility(View.VISIBLE);
        if (adType == 3) {
            adTitleText.setText(redPacketData.getMessage() + "" + "\n");
        } else {
            adTitleText.setText(redPacketData.getMessage());
        }
    }

    /**
     * The platform layout hides comment input, comment header, per-user info and the bottom line.
     * The bottom line is looked up on the activity, not the header.
     */
    private void showPlatformSendLayout() {
        shareTips.setVisibility(View.VISIBLE);
        hbbCountText.setVisibility(View.VISIBLE);
        hbGrabedInfo.setVisibility(View.GONE);
        linear_per.setVisibility(View.GONE);
        layoutPersonalOtherInfo.setVisibility(View.GONE);
        mLayoutSendComment.setVisibility(View.GONE);
        layoutConmentItem.setVisibility(View.GONE);
        findViewById(com.ralvebex.qutuitui.R.id.lineBottom).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(redPacketData.getSendUserHeadPic())) {
            ImageLoader.load(headIcon, redPacketData.getSendUserHeadPic());
        }else{
            ImageLoader.loadRes(headIcon, com.ralvebex.qutuitui.R.mipmap.icon_logo);
        }
        if (!TextUtils.isEmpty(redPacketData.getSendUserName())) {
            adOwnerName.setText(redPacketData.getSendUserName());
        }else{
            adOwnerName.setText(getString(com.ralvebex.qutuitui.R.string.officer_ad));
        }
    }

    private void requestShareInfo() {
        // Sends only when the data has no red packet id, and asks by record id instead.
        if (TextUtils.isEmpty(redPacketData.getRedPacketId())) {
            Map<String, String> params = ApiClient.createParams();
            params.put("recordId", redPacketData.getRecordId());
            sendRequest(TYPE_SHARE_AD, ApiClient.request("qutuitui/advert/shareInfo", params, ShareAdBean.class));
        }
    }

    private void showSharePopup() {
        // The popup spans the screen width, -2 is the WRAP_CONTENT height, and gravity 80 is
        // Gravity.BOTTOM.
        final SharePopupWindowView sharePopupWindowView = new SharePopupWindowView(this, ScreenUtils.getScreenWidth(this), -2);
        sharePopupWindowView.setListener(new SharePopupWindowView.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(SharePopupWindowView.Platform platform) {
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance();
                }
                // The friend circle platform maps to share type 1; every other platform uses 0.
                int type = 0;
                switch (platform) {
                    case FRIENDCIRCLE:
                        type = 1;
                        break;
                }
                // The text uses the current user's name and a random amount from
                // NumberUtils.randomInt with bounds 999 and 39999.
                String descriptionText = "您的好友" + UserManager.getInstance(HBDetailActivity.this).getUserData().getUsername() + "正在趣推推领红包~累积领取" + NumberUtils.randomInt(999, 39999) + "元";
                shareHelper.share(HBDetailActivity.this,
                        descriptionText,
                        "邀请您一起来抢红包，抢多少提多少", null,
                        "https://share.example/invite",
                        type, HBDetailActivity.this);
            }
        });
        sharePopupWindowView.showAtLocation(getWindow().getDecorView(), 80, 0, 0);
    }

    private void showUserSendLayout(RedPacketDetailData data) {
        // Enables pull-to-refresh with this activity as the listener. The first call also loads
        // page 1 of the comments.
        mHbDetailList.setOnRefreshListener(this);
        mHbDetailList.setRefreshEnabled(true);
        if (firstLoad) {
            loadData(true, true);
            firstLoad = false;
        }
        shareTips.setVisibility(View.VISIBLE);
        hbbCountText.setVisibility(View.GONE);
        linear_per.setVisibility(View.VISIBLE);
        layoutPersonalOtherInfo.setVisibility(View.VISIBLE);
        mLayoutSendComment.setVisibility(View.VISIBLE);
        findViewById(com.ralvebex.qutuitui.R.id.lineBottom).setVisibility(View.VISIBLE);
        setRightIcon(0, null);
        lookCountText.setText(String.valueOf(data.getTotalClickCount()) + " 阅读");
        priaseCountText.setText(String.valueOf(data.getThunbUpCount()) + " 赞");
        // The "time ago" text comes from the millis elapsed since the packet's create time.
        timeText.setText(TimeUtils.formatTimeAgo(System.currentTimeMillis() - data.getCreateTime()));

        RedPacketDetailData.PositionData position = data.getPosition();
        if (position != null) {
            // With a position, the city and district are joined by a separator. Without one, the
            // location is hidden.
            locationText.setText(position.getCity() + " " + SymbolEnum.SUSPENSION_ONE_POINTS.getName() + " " + position.getDistrict());
            locationText.setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(redPacketData.getSendUserName())) {
            adOwnerName.setText(redPacketData.getSendUserName());
            ImageLoader.load(headIcon, redPacketData.getSendUserHeadPic());
        }else{
            adOwnerName.setText(getString(com.ralvebex.qutuitui.R.string.officer_ad));
            ImageLoader.loadRes(headIcon, com.ralvebex.qutuitui.R.mipmap.icon_logo);
        }
    }

    /**
     * Adds one 26 dp round avatar. Every avatar after the first gets a -10 pixel left margin, so
     * the avatars overlap in a row.
     */
    private void addHeadPic(String url, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(com.ralvebex.qutuitui.R.dimen.dp_26),
                getResources().getDimensionPixelOffset(com.ralvebex.qutuitui.R.dimen.dp_26));
        if (index != 0) {
            params.leftMargin = -10;
        }
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(this)
                .inflate(com.ralvebex.qutuitui.R.layout.layout_circle_image, null, false);
        ImageLoader.load(view, url);
        headPicLayout.addView(view, params);
    }

    private void handleError(Response response) {
        // For errors other than no data, the error view's retry runs the detail and statistics
        // requests again.
        if (!response.hasNoData()) {
            ErrorViewHelper.showError(this, response, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDetail();
                    requestTakenStatistics();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Comments reload only for user-sent packets. redPacketData is non-null here, since
        // refresh is enabled only by showUserSendLayout after bindRedPacket has stored it.
        if(redPacketData.getSendType()==2){
            loadData(true, false);
        }
        requestDetail();
        requestTakenStatistics();
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page while more remain. Otherwise it just ends loading so the list
        // stops asking.
        if (hasMoreComments) {
            loadData(false, false);
        } else {
            mHbDetailList.finishLoading(true, hasMoreComments);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With fromType 1, Back is swallowed while the countdown runs. After it ends, finish
            // is called and the key still goes on to super.
            if (fromType == 1 && countDownTimer != null) {
                if (countDownTimer.isCounting()) {
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendComment() {
        // The input is trimmed, so whitespace alone counts as empty. The reply arrives under
        // TYPE_ADD_COMMENT.
        String content = mCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("评论不能为空");
        } else {
            Map<String, String> params = ApiClient.createParams();
            JSONObject json = new JSONObject();
            try {
                json.put("relatedId", redPacketId);
                json.put("relatedType", 1);
                json.put("type", 1);// 1:文字评论
                json.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("param", json.toString());
            sendRequest(TYPE_ADD_COMMENT, ApiClient.request("qutuitui/comment/add", params, OkResponse.class));
        }
    }

    /**
     * A comment-change action on EventBus reloads the first comment page.
     */
    @Subscribe
    public void onCommentEvent(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.getAction(), "action_commont_change")) {
            loadData(true, false);
        }
    }

    public static void startDetailSimple(Context mContext,String position, String recordId,int sendType,int adtype) {
        // Launches with from 0, so no countdown runs.
        startDetail(mContext, position, recordId,sendType, 0, adtype);
    }

    public static void startDetail(Context mContext, String position, String recordId,int sendType, int from,int adType) {
        Intent intent = new Intent(mContext, HBDetailActivity.class);
        // A context that is not an Activity has no task of its own, so the new task flag is needed
        // to start the screen.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_id", position);
        intent.putExtra("key_record_id", recordId);
        intent.putExtra("key_from", from);
        intent.putExtra("key_adtype",adType);
        intent.putExtra("key_sendtype", sendType);
        mContext.startActivity(intent);
    }

    /**
     * Puts the JSON text and the origin type; unlike startDetail, it adds no new task flag.
     */
    public static void startFromJson(Context context, String json, int from) {
        Intent intent = new Intent(context, HBDetailActivity.class);
        intent.putExtra("key_jsondata", json);
        intent.putExtra("key_from", from);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Blocks repeat taps for 2000 ms before sending the comment.
            case com.ralvebex.qutuitui.R.id.sendComment:
                ClickUtils.preventRepeatClick(v, 2000);
                sendComment();
                break;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.debug("AdDebug", "onNoAD: " + adError.getErrorMsg());
        adFailed = true;
        updatePictureSection();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Logger.debug("AdDebug", "onADLoaded: " + adList.size());
        if (adList == null || adList.isEmpty()) return;
        // The previous express view is destroyed before it is replaced. The first ad is added and
        // rendered, and the render outcome arrives in onRenderFail or onRenderSuccess.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if(adContainer.getVisibility()!=View.VISIBLE){
            adContainer.setVisibility(View.VISIBLE);
        }
        if(adContainer.getChildCount()>0){
            adContainer.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        adContainer.addView(nativeExpressADView);
        nativeExpressADView.render();
        adInfoLayout.setVisibility(View.GONE);
        adTitleText.setVisibility(View.GONE);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onRenderFail");
        // Shares adRetryCount with loadAdView. The first failure destroys the view and reloads,
        // and the second gives up, resetting the count and showing the pictures.
        adRetryCount++;
        if (adRetryCount < 2) {
            nativeExpressADView.destroy();
            loadAd();
        } else {
            adRetryCount = 0;
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            adFailed = true;
            updatePictureSection();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onADClosed");
        // Closing the ad starts a fresh load, which fills the slot again.
        loadAd();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger.debug("AdDebug", "onADCloseOverlay");
    }
}
