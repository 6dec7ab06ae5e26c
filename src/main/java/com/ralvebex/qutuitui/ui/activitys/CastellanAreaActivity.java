/*
 * Shows the city owner of an area whose id arrives as the "area_id" extra, along with that owner's
 * notice. onCreate and onResume send castellan and notice requests through ApiClient, and
 * onResponse routes each reply by its request code. Replies fill the views and set isOwner and
 * isLocked, which decide what the confirm button and the notice text do. An options menu opens the
 * record screens, a privileges screen and an invite-link share; a picker dialog switches to
 * another area. A banner ad is created lazily into bannerContainer and destroyed in onDestroy.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cclong.cc.callback.OnItemClickListener;
import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.view.NoScrollRecyclerView;
import com.cclong.cc.common.view.recyclerview.SpaceItemDecoration;
import com.cclong.cc.common.view.springscroll.SpringScrollview;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CastellanBean;
import com.ralvebex.qutuitui.beans.CastellanNoticeBean;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.city.ScrollerNumberPicker;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.share.SharePopupWindowView;
import com.ralvebex.qutuitui.ui.adapter.AdImageAdapter;
import com.ralvebex.qutuitui.ui.adapter.delegate.AddPhotoDelegate;
import com.ralvebex.qutuitui.ui.fragments.home.PowerFragment;
import com.ralvebex.qutuitui.utils.IdentityImageView;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.MenuPopupWindow;
import com.ralvebex.qutuitui.utils.ToastBuilder;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;
import com.ralvebex.qutuitui.utils.share.ShareHelper;
import com.ralvebex.tech.ads.FeedAdManager;
import com.ralvebex.tech.ads.listener.BannerAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements BannerAdListener so the feed ad built in initFeedAd can report back. Only onAdClose
 * does any work; the other callbacks are empty.
 */
public class CastellanAreaActivity extends BaseActivity implements View.OnClickListener, BannerAdListener {

    /**
     * The REQ_ constants tag each request sent through sendRequest so onResponse can tell the
     * replies apart. REQ_CITY_PICK is also matched as a request code in onActivityResult.
     */
    private static final int REQ_CITY_PICK = 0x01;
    private static final int REQ_CASTELLAN = 0x02;
    private static final int REQ_INVITE = 0x03;
    private static final int REQ_NOTICE = 0x04;
    private static final int REQ_LOCK_CITY = 0x05;
    /**
     * Passed as the app key when initFeedAd builds the FeedAdManager.
     */
    public static String SDK_APP_KEY = "YOUR_SDK_APP_KEY";
    public static final String POWER_DIALOG_TAG = "USER_POWER_DIALOG";
    private TextView titleView;
    private TextView rightButton;
    private TextView ownerNameView;
    private TextView cashView;
    private TextView locationLabel;
    private TextView priceView;
    private TextView noticeContentView;
    private TextView confirmButton;
    private TextView currentFallView;
    SimpleDraweeView avatarView;
    private SpringScrollview scrollView;
    private LinearLayout noNoticeLayout;
    private LinearLayout bannerLayout;
    private LinearLayout addressDialogLayout;
    private RelativeLayout noticeLayout;
    private RelativeLayout imageTypeLayout;
    NoScrollRecyclerView imageListView;
    private AdImageAdapter imageAdapter;
    /**
     * Set only by showCastellanDetail, when the owner's user id matches currentUserId. It blocks
     * bidding in onClick and is required before the notice text opens the notice editor.
     */
    private boolean isOwner;
    /**
     * Mirrors the islock flag of the last castellan reply (1 means locked). While it is true, the
     * confirm button shows a toast instead of opening payment.
     */
    private boolean isLocked = false;
    private IdentityImageView ownerAvatar;
    private ImageView iconView;
    private ImageView keyStatusView;
    private PowerFragment powerFragment;
    private CastellanNoticeBean.CastellanNoticeDetail noticeDetail;
    private MenuPopupWindow menuPopup;
    private String districtName, areaName, areaTitle;
    /**
     * Area whose data is loaded on create and on every resume. Taken from the intent, then
     * replaced by the county chosen in the address dialog.
     */
    private String cityId;

    /**
     * Set from the notice's city id in showNotice, or from the picker's city column. Used for the
     * notice editor and for the reload in onActivityResult.
     */
    private String selectedCityId;
    private FeedAdManager feedAd = null;
    private SimpleDraweeView onePicView;
    private TextView adTitleView;
    ViewGroup bannerContainer;
    private String moneyText;
    private Drawable lockedDrawable;
    private Drawable unlockedDrawable;
    /**
     * Logged-in user's id, compared with the owner id in each castellan reply. While it is 0,
     * isOwner keeps its previous value.
     */
    private int currentUserId;
    public AlertDialog addressDialog;
    ScrollerNumberPicker provincePicker, cityPicker, countyPicker;
    /**
     * The address dialog is inflated once; after that, clicks on other_btn only show it again.
     */
    boolean addressDialogShown = false;
    private String userName;
    private String regionCode;
    private String regionName;
    /**
     * Current price as text, taken from the castellan reply and passed as "money" to the payment
     * screen.
     */
    private String priceString;
    private Bundle extras;
    private ImageButton imageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before the load calls so the views exist when replies arrive. The
        // area id comes from the extra written by start.
        setContentView(R.layout.activity_castellan_per);
        cityId = getIntent().getStringExtra("area_id");
        initViews();
        loadCastellan(cityId);
        loadNotice(cityId);
        powerFragment = new PowerFragment();
        // onResume follows onCreate, so on first open the castellan and notice requests are sent
        // twice: once here and once on resume.
        currentUserId = UserManager.getInstance(this).getUserData().getUserId();
        // Looked up before loadRandomBanner because getBannerView adds the banner into this
        // container.
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        loadRandomBanner();
    }

    /**
     * Picks index 0 or 1. Both cases, as written, show bannerContainer, hide bannerLayout and load
     * the banner ad from getBannerView.
     */
    private void loadRandomBanner() {
        int index = new Random().nextInt(2);
        switch (index) {
            case 0:
                bannerContainer.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                getBannerView().loadAD();
                break;
            case 1:
                bannerContainer.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                getBannerView().loadAD();
                break;
        }

    }

    BannerView bannerView;

    /**
     * Returns the cached banner when there is one. Otherwise it builds a banner with a 30 refresh
     * interval and empty listeners, adds it to bannerContainer and caches it. Because of the early
     * return, at most one banner is ever added.
     */
    private BannerView getBannerView() {
        if (bannerView != null) {
            return bannerView;
        }
        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            bannerView.destroy();
        }
        this.bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADReceiv() {

            }
        });
        bannerContainer.addView(bannerView);
        return bannerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. The payment screen is started with that code, and a
        // result code of 1 reloads both castellan and notice for selectedCityId.
        switch (requestCode) {
            case REQ_CITY_PICK:
                if (resultCode == 1) {
                    Log.e("cityId====", selectedCityId);
                    loadCastellan(selectedCityId);
                    loadNotice(selectedCityId);
                }
                break;
        }
    }

    @Override
    protected void onRequestError(int request, Response result) {
        // On any request error the loading indicator is dismissed. No message is shown and no
        // views change.
        LoadingUtils.dismiss(this);
    }

    private void initViews() {
        findViewById(R.id.other_btn).setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        keyStatusView = (ImageView) findViewById(R.id.key_status);
        confirmButton.setOnClickListener(this);
        keyStatusView.setOnClickListener(this);
        findViewById(R.id.castellan_button_left).setOnClickListener(this);
        noNoticeLayout = (LinearLayout) findViewById(R.id.isnohave);
        imageTypeLayout = (RelativeLayout) findViewById(R.id.image_type);
        noticeLayout = (RelativeLayout) findViewById(R.id.isHavenotice);
        scrollView = (SpringScrollview) findViewById(R.id.isssll);
        scrollView.setClickable(true);
        currentFallView = (TextView) findViewById(R.id.castellan_current_fall);
        onePicView = (SimpleDraweeView) findViewById(R.id.onePic);
        adTitleView = (TextView) findViewById(R.id.adTtile);
        imageListView = (NoScrollRecyclerView) findViewById(R.id.adImageList);
        rightButton = (TextView) findViewById(R.id.castellan_button_right);
        titleView = (TextView) findViewById(R.id.castellan_top_title);
        rightButton.setOnClickListener(this);
        locationLabel = (TextView) findViewById(R.id.castellan_name_loc);
        ownerNameView = (TextView) findViewById(R.id.castellan_name);
        cashView = (TextView) findViewById(R.id.castellan_current_cash);
        ownerAvatar = (IdentityImageView) findViewById(R.id.castellan_txtx);
        // areaName and districtName are not assigned yet when this runs. showCastellanDetail later
        // replaces this text with the area name from the reply.
        locationLabel.setText(areaName + "·" + districtName);
        avatarView = (SimpleDraweeView) findViewById(R.id.castellan_tx);
        noticeContentView = (TextView) findViewById(R.id.show_notice_content);
        noticeContentView.setOnClickListener(this);
    }

    /**
     * Its reply comes back as REQ_CASTELLAN and is parsed into CastellanBean.
     */
    private void loadCastellan(String cityId) {
        Map<String, String> params = ApiClient.createParams();
        params.put("areaId", cityId);
        sendRequest(REQ_CASTELLAN, ApiClient.request("qutuitui/maincity/getByAreaNo", params, CastellanBean.class));
    }

    /**
     * Uses the same endpoint path and areaId as loadCastellan, but the reply is parsed into
     * CastellanNoticeBean and handled under REQ_NOTICE.
     */
    private void loadNotice(String cityId) {
        Map<String, String> params = ApiClient.createParams();
        params.put("areaId", cityId);
        sendRequest(REQ_NOTICE, ApiClient.request("qutuitui/maincity/getByAreaNo", params, CastellanNoticeBean.class));
    }

    /**
     * Sends the city id and the lock flag. The reply is parsed as CastellanBean, and its islock
     * value picks the toast under REQ_LOCK_CITY.
     */
    private void lockCity(String cityId, String lockStatus) {
        Map<String, String> params = ApiClient.createParams();
        params.put("cityId", cityId);
        params.put("islock", lockStatus);
        sendRequest(REQ_LOCK_CITY, ApiClient.request("qutuitui/major/lockCity", params, CastellanBean.class));
    }

    @Override
    public void onResponse(int request, Response result) {
        super.onResponse(request, result);
        // The loading indicator is dismissed before any branch runs, so requests started with
        // sendRequestWithLoading always clear it, even on a null result.
        dismissLoading();
        if (result == null) {
            showToast("服务开小差了,请重新操作！");
        } else {
            switch (request) {
                case REQ_CITY_PICK:
                // REQ_CITY_PICK shares this branch. The "no castellan" toast appears only for that
                // code, and only when the reply has no data; a plain REQ_CASTELLAN reply with no
                // data leaves the views unchanged.
                case REQ_CASTELLAN:
                    if (result.isSuccess()) {
                        CastellanBean bean = (CastellanBean) result;
                        if (bean.getDatas() != null) {
                            showCastellanDetail(bean.getDatas());
                        } else {
                            if (request == REQ_CITY_PICK && result.hasNoData()) {
                                showToast(getString(R.string.has_no_castellan));
                            }
                        }
                    } else {
                        if (request == REQ_CITY_PICK && result.hasNoData()) {
                            showToast(getString(R.string.has_no_castellan));
                        }
                    }
                    break;
                case REQ_INVITE:
                    if (result.isSuccess()) {
                        InviteInfoBean bean = (InviteInfoBean) result;
                        if (bean.getDatas() != null) {
                            String inviteUrl = bean.getDatas().getInviteUrl();
                            // An empty invite URL does nothing, whereas a missing data block shows
                            // a failure toast.
                            if (!TextUtils.isEmpty(inviteUrl)) {
                                showShareDialog(inviteUrl);
                            }
                        } else {
                            showToast("生成分享链接失败,请稍后再试");
                        }
                    } else {
                        showToast(result.getErrorMessage());
                    }
                    break;
                case REQ_NOTICE:
                    // Needs both isSuccess and the code "0"; any other reply leaves the notice
                    // views as they were. The notice counts as empty only when both its text and
                    // its picture list are null, and empty shows noNoticeLayout while hiding the
                    // notice and scroll views.
                    if (result.isSuccess() && result.code.equals("0")) {
                        CastellanNoticeBean bean = (CastellanNoticeBean) result;
                        if (bean.getDatas() != null) {
                            if (bean.getDatas().getNotice() == null && bean.getDatas().getPicList() == null) {
                                noNoticeLayout.setVisibility(View.VISIBLE);
                                noticeLayout.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                            } else {
                                noNoticeLayout.setVisibility(View.GONE);
                                noticeLayout.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.VISIBLE);
                                showNotice(bean.getDatas());
                            }
                        } else {
                            noNoticeLayout.setVisibility(View.VISIBLE);
                            noticeLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }

                    }
                    break;
                case REQ_LOCK_CITY:
                    if (result != null) {
                        if (result.isSuccess()) {
                            CastellanBean bean = (CastellanBean) result;
                            if (bean.getDatas() != null) {
                                // An islock of 0 shows the unlock-success toast; any other value
                                // shows the lock-success toast.
                                if (bean.getDatas().getIslock() == 0) {
                                    showToast("城市解锁成功！");
                                } else {
                                    showToast("城市锁定成功！");
                                }
                            }
                        }
                    } else {
                        showToast("服务开小差了,请重新操作！");
                    }
                    break;
            }
        }
    }

    /**
     * The adapter and layout manager are created on the first call only, so the column count is
     * fixed then. For example, 2 pictures give a 2-column grid and 5 give 3 columns; a later
     * notice with a different count keeps the first grid.
     */
    private void initImageAdapter(int pics) {
        if (imageAdapter == null) {
            if (pics == 2) {
                imageListView.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                imageListView.setLayoutManager(new GridLayoutManager(this, 3));
            }
            imageListView.addItemDecoration(new SpaceItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.dp_5)));
            imageAdapter = new AdImageAdapter(null);
            AddPhotoDelegate addPhotoDelegate = new AddPhotoDelegate();
            imageAdapter.setMultiTypeDelegate(addPhotoDelegate);
            imageAdapter.setHideDelete(true);
            imageAdapter.setItemListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.icon:
                            if (imageAdapter.getData() != null) {
                                // Copies the adapter's URL list so the viewer gets its own list,
                                // and opens it at the tapped position.
                                PictrueDisplayerActivity.start(CastellanAreaActivity.this,
                                        new ArrayList<String>(imageAdapter.getData()), position);
                            }
                            break;
                    }
                }
            });
            imageListView.setAdapter(imageAdapter);
        }
    }

    private void showNotice(CastellanNoticeBean.CastellanNoticeDetail notice) {
        List<String> urlList = new ArrayList<>();
        // a notice may come with text only and no pictures
        if (notice.getPicList() != null) {
            for (int i = 0, size = notice.getPicList().size(); i < size; i++) {
                urlList.add(notice.getPicList().get(i).getUrl());
            }
        }
        // Exactly one URL uses the single onePicView, with a margin of twice base_marger. Two or
        // more hide it and fill the grid. No URLs leave both picture views as they were.
        if (urlList != null && !urlList.isEmpty()) {
            if (urlList.size() > 1) {
                onePicView.setVisibility(View.GONE);
                initImageAdapter(urlList.size());
                imageAdapter.setNewData(urlList);
            } else {
                onePicView.setVisibility(View.VISIBLE);
                onePicView.setTag(urlList.get(0));
                ImageLoader.loadWithListener(onePicView, urlList.get(0), new ImageLoadCallback(onePicView).setMargin(getResources().getDimensionPixelOffset(R.dimen.base_marger) * 2));
            }
        }
        // The notice's city id becomes selectedCityId, which the notice editor and the
        // payment-result reload then use.
        selectedCityId = notice.getCityId() + "";
        adTitleView.setVisibility(View.VISIBLE);
        adTitleView.setText((notice.getNotice() + "\n"));
        // Every time a notice is shown, including on each resume, its text is placed on the
        // clipboard.
        copyToClipboard(notice.getNotice());
    }

    private ShareHelper shareHelper;

    /**
     * The popup is as wide as the screen and sits at the bottom of the window. The share helper is
     * created on the first platform choice and kept.
     */
    private void showShareDialog(final String url) {
        SharePopupWindowView view = new SharePopupWindowView(this,
                ScreenUtils.getScreenWidth(CastellanAreaActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setListener(new SharePopupWindowView.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(SharePopupWindowView.Platform platform) {
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance();
                }
                // Share type 0 is the default for every platform; only FRIENDCIRCLE switches it to
                // 1.
                int shareType = 0;
                switch (platform) {
                    case FRIENDCIRCLE:
                        shareType = 1;
                        break;
                }
                // userName comes from the last castellan reply, so the title names whoever owned
                // the city then.
                String shareTitle = "您的好友" + userName + "当城主啦~";
                shareHelper.share(CastellanAreaActivity.this, shareTitle,
                        "邀请您一起瓜分领地，当城市合伙人，领每日工资", null, url, shareType, CastellanAreaActivity.this);
            }
        });
        view.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Builds an auto-refreshing feed ad with a close button, a 15 refresh interval and this
     * activity as listener, then adds its view to bannerLayout if that layout exists.
     */
    private void initFeedAd() {
        feedAd = new FeedAdManager(this, SDK_APP_KEY, FeedAdManager.STYLE_BANNER, true);
        feedAd.setAutoRefresh(true);
        feedAd.setRefreshInterval(15);
        feedAd.setShowCloseButton(true);
        feedAd.setAdListener(this);
        if (bannerLayout != null) {
            bannerLayout.addView(feedAd.getAdView());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Ownership is checked before the lock, so an owner sees the "already the owner"
                // toast even when the city is locked.
                if (!isOwner) {
                    if (!isLocked) {
                        Intent intent = new Intent(CastellanAreaActivity.this, PayTypeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("pay_type", "3");
                        bundle.putString("areaId", cityId);
                        bundle.putString("money", priceString);
                        intent.putExtras(bundle);
                        // Request code 1 is the same value as REQ_CITY_PICK, so if this screen
                        // returns result code 1, onActivityResult reloads the castellan and notice
                        // for selectedCityId.
                        startActivityForResult(intent, 1);
                    } else {
                        new ToastBuilder().make(this, "    城市已被锁定啦，不能竞拍了    ")
                                .setStyle(-1, R.drawable.toast_radius).show();
                    }
                } else {
                    new ToastBuilder().make(this, "    您已是该城的城主，请再接再厉！   ")
                            .setStyle(-1, R.drawable.toast_radius).show();
                }
                break;
            case R.id.other_btn:
                // The picker views are looked up only on the first inflate. Later clicks reuse the
                // same dialog, so earlier picker choices are kept.
                if (!addressDialogShown) {
                    AlertDialog.Builder addrBuilder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View addressView = inflater.inflate(R.layout.addressareadialog, null);
                    addrBuilder.setView(addressView);
                    addressDialogLayout = (LinearLayout) addressView.findViewById(R.id.addressdialog_linearlayout);
                    provincePicker = (ScrollerNumberPicker) addressView.findViewById(R.id.province);
                    cityPicker = (ScrollerNumberPicker) addressView.findViewById(R.id.city);
                    countyPicker = (ScrollerNumberPicker) addressView.findViewById(R.id.couny);
                    addressDialog = addrBuilder.show();
                    addressDialogLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the castellan is reloaded for the chosen county. The notice for
                            // the new cityId is requested on the next onResume.
                            loadCastellan(countyPicker.getSelectId());
                            selectedCityId = cityPicker.getSelectId();
                            cityId = countyPicker.getSelectId();
                            addressDialog.dismiss();
                        }
                    });
                    addressDialogShown = true;
                } else {
                    addressDialog.show();
                }
                break;
            case R.id.show_notice_content:
                // Tapping the notice opens the editor only for the owner; for anyone else the tap
                // does nothing.
                if (isOwner) {
                    CastellanNoticeActivity.start(CastellanAreaActivity.this, selectedCityId, areaName);
                }
                break;
            case R.id.castellan_button_left:
                finish();
                break;
            case R.id.castellan_button_right:
                showMenu();
                break;
        }
    }

    /**
     * Fills the owner's name, price, avatar and lock icon, then stores the values that other
     * handlers need later. The share of the price shown is 6 percent: "250" becomes 250.0 * 0.06 =
     * 15, displayed as "¥ 15.00". A non-numeric price throws at parseDouble and is caught. In that
     * case the fields set before it stay updated, while the 6 percent label and isOwner are not.
     */
    private void showCastellanDetail(CastellanBean.CastellanDetail bean) {
        try {
            if (bean != null) {
                ownerNameView.setText(bean.getUserName());
                cashView.setText("¥ " + bean.getMoney());//当前赏金
                ImageLoader.load(avatarView, bean.getHeadPic());//头像
                if (bean.getIslock() == 1) {
                    isLocked = true;
                    keyStatusView.setBackgroundResource(R.mipmap.player_lock_press);
                } else {
                    isLocked = false;
                    keyStatusView.setBackgroundResource(R.mipmap.player_unlock_press);
                }
                // isOwner is updated only at the end of this method, so this branch reads the
                // value left by the previous reply. Both branches pick the same drawables as the
                // check above.
                if (isOwner) {
                    if (isLocked) {
                        keyStatusView.setBackgroundResource(R.mipmap.player_lock_press);
                    } else {
                        keyStatusView.setBackgroundResource(R.mipmap.player_unlock_press);
                    }
                }
                locationLabel.setText(bean.getAreaName() + "矿产通行证");
                titleView.setText(bean.getAreaName());
                areaName = bean.getAreaName();
                areaTitle = bean.getAreaName();
                priceString = bean.getMoney() + "";
                userName = bean.getUserName();
                double rate = Double.parseDouble(bean.getMoney());
                DecimalFormat df = new DecimalFormat("0.00");
                moneyText = bean.getMoney() + "";
                currentFallView.setText("¥ " + df.format(rate * 0.06));
                if (currentUserId != 0) {
                    if (bean.getUserId() == currentUserId) {
                        isOwner = true;
                    } else {
                        isOwner = false;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    /**
     * The only way shown to give this screen its area id, through the "area_id" extra read in
     * onCreate.
     */
    public static void start(Context context, String cityId) {
        Intent intent = new Intent(context, CastellanAreaActivity.class);
        intent.putExtra("area_id", cityId);
        context.startActivity(intent);
    }

    private void showMenu() {
        if (menuPopup == null) {
            // The mask 1|2|4|8 equals 15. The popup is built once, and its listener reads cityId
            // and areaTitle at click time, so it always uses the latest values.
            menuPopup = MenuPopupWindow.create(this, (byte) (1 | 2 | 4 | 8),
                    new MenuPopupWindow.OnMenuItemClickListener() {

                        @Override
                        public void onMenuItemSelected(byte menuId) {
                            switch (menuId) {
                                case 1:
                                    // Item 1 opens the record screen with empty id and title; item
                                    // 2 opens it for the current area.
                                    CastellanAreaRecordActivity.start(CastellanAreaActivity.this, "", "");
                                    break;
                                case 2:
                                    CastellanAreaRecordActivity.start(CastellanAreaActivity.this, cityId, areaTitle);
                                    break;
                                case 8:
                                    requestInvite();
                                    break;
                                case 4:
                                    CityPrivilegesActvity.launch(CastellanAreaActivity.this);
                            }
                            // Every item, and any unmatched id, dismisses the popup after acting.
                            menuPopup.dismiss();
                        }
                    });
        }

        if (menuPopup != null) {
            menuPopup.showAsDropDown(rightButton);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("cityId====", cityId);
        // Reloads on every return to the screen, so changes made in the payment or notice screens
        // are shown.
        loadCastellan(cityId);
        loadNotice(cityId);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created by getBannerView. If none was ever built, there is nothing
        // to destroy.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    private void requestInvite() {
        // Sends only the default parameters from createParams and shows a loading indicator; the
        // reply is handled under REQ_INVITE.
        Map params = ApiClient.createParams();
        sendRequestWithLoading(REQ_INVITE, ApiClient.request("qutuitui/invite/myInvite", params, InviteInfoBean.class));
    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onReceivedAd() {

    }

    @Override
    public void onConnectFailed(String s) {

    }

    @Override
    public void onAdClose() {
        // Removes the feed ad view only if it is a direct child of the content root. bannerLayout
        // is then cleared either way, which also drops the ad view that initFeedAd added there.
        if (feedAd != null) {
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) == feedAd.getAdView()) {
                    root.removeView(feedAd.getAdView());
                }
            }
        }
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
    }
}
