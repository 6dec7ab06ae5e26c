/*
 * Shows one province's owner card and that area's notice, both fetched by an area id passed in the
 * intent, with a banner ad below. Each request carries its own request code, and onResponse routes
 * the reply by it. Province details fill the header and set isOwner. The notice reply switches
 * between the "no notice" and notice layouts. An invite link opens the share popup, and a lock
 * reply shows a toast. The province and notice are fetched again in onResume, after the province
 * picker dialog, and after a city result. cityId is saved from the last notice, and those reloads
 * reuse it.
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
import com.ralvebex.qutuitui.beans.CastellanProvinceBean;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.city.ScrollerNumberPicker;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.share.SharePopupWindowView;
import com.ralvebex.qutuitui.ui.adapter.AdImageAdapter;
import com.ralvebex.qutuitui.ui.adapter.delegate.AddPhotoDelegate;
import com.ralvebex.qutuitui.ui.fragments.home.PowerFragment;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.IdentityImageView;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.MenuPopupWindow;
import com.ralvebex.qutuitui.utils.share.ShareHelper;
import com.ralvebex.tech.ads.banner.BannerAdManager;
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

public class CastellanProvinceActivity extends BaseActivity implements View.OnClickListener, BannerAdListener {
    public static final String POWER_DIALOG_TAG = "USER_POWER_DIALOG";

    /**
     * Request codes that onResponse switches on; REQUEST_CODE_CITY is also the request code
     * checked in onActivityResult.
     */
    private static final int REQUEST_CODE_CITY = 1;
    private static final int REQUEST_PROVINCE = 2;
    private static final int REQUEST_INVITE = 3;
    private static final int REQUEST_NOTICE = 4;
    private static final int REQUEST_LOCK_CITY = 5;

    public static String adAppId = "YOUR_AD_APP_ID";
    private String areaId;
    private String provinceNo;
    SimpleDraweeView avatarView;
    private String provinceName;
    private String moneyStr;
    private boolean isOwner;
    private TextView nameView;
    private TextView cashView;
    private TextView confirmButton;
    private TextView tipView;
    private ImageView keyStatusView;

    private TextView menuAnchor;
    private ShareHelper shareHelper;
    private ImageButton backButton;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private TextView adTitleView;
    private String provinceLabel;

    private CastellanNoticeBean.CastellanNoticeDetail detail;
    ViewGroup bannerContainer;
    BannerView bannerView;

    private LinearLayout bannerLayout;
    private boolean isBannerShown=false;
    private BannerAdManager bannerAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castellan_per2);
        areaId = getIntent().getStringExtra("area_id");
        initViews();
        initTitleBar();
        loadProvince(areaId);
        loadNoticeByArea(areaId);
        powerFragment=new PowerFragment();
        userId = UserManager.getInstance(this).getUserData().getUserId();
        bannerContainer=(ViewGroup)this.findViewById(R.id.bannerContainer);
        bannerLayout=(LinearLayout)this.findViewById(R.id.banner_layout);

        // The banner ad goes into bannerContainer, and bannerLayout is hidden.
        showRandomAd();

    }


    private void showRandomAd() {
        // nextInt(2) returns 0 or 1; either index shows bannerContainer, hides bannerLayout and
        // starts an ad load on the single BannerView.
        int index=new Random().nextInt(2);
        switch (index){
            case 0:
                bannerContainer.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                bannerView=ensureBannerView();
                bannerView.loadAD();
                break;

            case 1:
                bannerContainer.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                bannerView = ensureBannerView();
                bannerView.loadAD();
                break;
        }
    }

    /**
     * Returns the cached BannerView if one exists; otherwise builds one with a refresh interval of
     * 30 and a listener that takes no action, and adds it to bannerContainer.
     */
    private BannerView ensureBannerView() {
        if (bannerView != null) {
            return bannerView;
        }
        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
            }
            @Override
            public void onADReceiv() {
            }
        });
        bannerContainer.addView(bannerView);
        return bannerView;
    }




    private PowerFragment powerFragment;
    private String moneyText;
    NoScrollRecyclerView imageList;
    private LinearLayout noNoticeLayout;
    private RelativeLayout imageTypeLayout;
    private RelativeLayout hasNoticeLayout;
    private SimpleDraweeView singleImageView;
    private AdImageAdapter imageAdapter;
    private TextView noticeContent;
    private MenuPopupWindow moreMenu;
    private String userName;
    private TextView incomeView;
    private TextView locationView;
    private IdentityImageView identityAvatar;
    private ImageView dialogIcon;
    private int userId;
    private SpringScrollview scrollView;
    private String cityName;
    private String cityId;
    private String regionName;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CITY:
                // Only a city result with result code 2 reloads the screen, and it reloads by
                // cityId, the value saved by the last showNotice.
                if(resultCode==2){
                    Log.e("cityId====",cityId);
                    loadProvince(cityId);
                    loadNoticeByArea(cityId);

                }
                break;


        }
    }

    @Override
    protected void onRequestError(int requestCode, Response response) {
        // Errors only dismiss the loading indicator; the views keep their last content.
        LoadingUtils.dismiss(this);
    }

    private Bundle extras;

    private void initTitleBar() {
        setLeftIcon(R.mipmap.icon_back);
        setRightText("规则", getResources().getColor(R.color.color_ff4545), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within 2000 ms are blocked, so the rules screen opens only once
                // per tap burst.
                ClickUtils.preventRepeatClick(view, 2000L);
                CityPrivilegesActvity.launch(CastellanProvinceActivity.this);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.other_btn).setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        keyStatusView = (ImageView) findViewById(R.id.key_status);
        confirmButton.setOnClickListener(this);
        keyStatusView.setOnClickListener(this);
        findViewById(R.id.button_left).setOnClickListener(this);
        noNoticeLayout = (LinearLayout) findViewById(R.id.isnohave);
        imageTypeLayout = (RelativeLayout) findViewById(R.id.image_type);
        hasNoticeLayout = (RelativeLayout) findViewById(R.id.isHavenotice);
        scrollView=(SpringScrollview)findViewById(R.id.isssll);
        scrollView.setClickable(true);
        incomeView = (TextView) findViewById(R.id.castellan_current_fall);
        singleImageView = (SimpleDraweeView) findViewById(R.id.onePic);
        adTitleView = (TextView) findViewById(R.id.adTtile);
        imageList = (NoScrollRecyclerView) findViewById(R.id.adImageList);
        locationView = (TextView) findViewById(R.id.castellan_name_loc);
        nameView = (TextView) findViewById(R.id.castellan_name);
        cashView = (TextView) findViewById(R.id.castellan_current_cash);
        identityAvatar = (IdentityImageView) findViewById(R.id.castellan_txtx);
        locationView.setText(provinceName+"·"+cityName);
        avatarView = (SimpleDraweeView) findViewById(R.id.castellan_tx);
        noticeContent = (TextView) findViewById(R.id.show_notice_content);
        noticeContent.setOnClickListener(this);
    }

    private void loadProvince(String areaNo) {
        Map<String, String> map = ApiClient.createParams();
        // The area id is sent as "provinceId"; loadNoticeByArea sends the same id as "areaId".
        map.put("provinceId", areaNo);
        sendRequestWithLoading(REQUEST_PROVINCE, ApiClient.request("qutuitui/major/getByProvinceNo", map, CastellanProvinceBean.class));
    }

    private void loadNoticeByArea(String areaNo) {
        Map<String, String> map = ApiClient.createParams();
        map.put("areaId", areaNo);
        sendRequestWithLoading(REQUEST_NOTICE, ApiClient.request("qutuitui/maincity/getByAreaNo", map, CastellanNoticeBean.class));
    }

    private void lockCity(String id, String lockStatus) {
        Map<String, String> map = ApiClient.createParams();
        map.put("cityId", id);
        // lockStatus is sent as a string; the REQUEST_LOCK_CITY reply reports the resulting state
        // through getIslock, where 0 means unlocked.
        map.put("islock", lockStatus);
        sendRequestWithLoading(REQUEST_LOCK_CITY, ApiClient.request("qutuitui/major/lockCity", map, CastellanBean.class));
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        dismissLoading();
        if (response == null) {
            showToast("服务开小差了,请等会儿再来！");
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CITY:
            case REQUEST_PROVINCE:
                if (response.isSuccess()) {
                    CastellanProvinceBean bean = (CastellanProvinceBean) response;
                    if (bean.getDatas() != null) {
                        showProvinceDetail(bean.getDatas());
                    } else {
                        // The "no castellan" empty view appears only for the city request code
                        // when the server reports no data; a province request with no data leaves
                        // the screen as it was.
                        if (requestCode == REQUEST_CODE_CITY
                                && response.hasNoData()) {
                            showEmptyView(getString(R.string.has_no_castellan));
                        }
                    }
                } else {
                    if (requestCode == REQUEST_CODE_CITY
                            && response.hasNoData()) {
                        showEmptyView(getString(R.string.has_no_castellan));
                    }

                }
                break;
            case REQUEST_INVITE:
                if (response.isSuccess()) {
                    InviteInfoBean inviteInfoBean = (InviteInfoBean) response;
                    if (inviteInfoBean.getDatas() != null) {
                        String url = inviteInfoBean.getDatas().getInviteUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // An empty invite URL shows nothing; only missing data shows the
                            // failure toast.
                            showShareDialog(url);
                        }
                    } else {
                        showToast("生成分享链接失败,请稍后再试");
                    }
                } else {
                    showToast(response.getErrorMessage());
                }
                break;
            case REQUEST_NOTICE:

                // A notice counts only if the reply succeeds and its code is "0"; any other reply
                // leaves the notice layouts as they were.
                if (response.isSuccess() && response.code.equals("0")) {
                    CastellanNoticeBean noticeBean = (CastellanNoticeBean) response;
                    if (noticeBean.getDatas() != null) {
                        // A notice with neither text nor a picture list is treated like a missing
                        // notice: the empty layout is shown, and both the notice layout and the
                        // scroll view are hidden.
                        if (noticeBean.getDatas().getNotice() == null
                                && noticeBean.getDatas().getPicList() == null) {
                            noNoticeLayout.setVisibility(View.VISIBLE);
                            hasNoticeLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            noNoticeLayout.setVisibility(View.GONE);
                            hasNoticeLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            showNotice(noticeBean.getDatas());
                        }
                    } else {
                        noNoticeLayout.setVisibility(View.VISIBLE);
                        hasNoticeLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);

                    }
                }
                break;
            case REQUEST_LOCK_CITY:
                if (response.isSuccess()) {
                    CastellanBean castellanBean = (CastellanBean) response;
                    if (castellanBean.getDatas() != null) {
                        if (castellanBean.getDatas().getIslock() == 0) {
                            showToast("城市解锁成功！");
                        } else {
                            showToast("城市锁定成功！");
                        }
                    }

                }
                break;
        }
    }

    /**
     * The grid is built once, and its span count comes from the first multi-image notice. Two
     * pictures give 2 columns; 3 or more give 3, so 4 pictures show as a row of 3 and a row of 1.
     * Later notices reuse the first layout whatever their size.
     */
    private void setupImageGrid(int size) {
        if (imageAdapter == null) {
            if (size == 2) {
                imageList.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                imageList.setLayoutManager(new GridLayoutManager(this, 3));
            }
            imageList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
            imageAdapter = new AdImageAdapter(null);
            AddPhotoDelegate delegate = new AddPhotoDelegate();
            imageAdapter.setMultiTypeDelegate(delegate);
            imageAdapter.setHideDelete(true);
            imageAdapter.setItemListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.icon:
                            if (imageAdapter.getData() != null) {
                                // The viewer gets a new list copied from the adapter data and the
                                // tapped position.
                                PictrueDisplayerActivity.start(CastellanProvinceActivity.this, new ArrayList<>(imageAdapter.getData()), position);
                            }
                            break;
                    }
                }
            });
            imageList.setAdapter(imageAdapter);
        }
    }

    private void showNotice(CastellanNoticeBean.CastellanNoticeDetail noticeDetail) {
        List<String> imageUrls = new ArrayList<>();
        // a notice may come with text only and no picture list
        int size = noticeDetail.getPicList() == null ? 0 : noticeDetail.getPicList().size();
        for (int i = 0; i < size; i++) {
            imageUrls.add(noticeDetail.getPicList().get(i).getUrl());
        }
        // Zero pictures changes neither the single image nor the grid, so both keep their previous
        // state.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            if (imageUrls.size() > 1) {
                singleImageView.setVisibility(View.GONE);
                setupImageGrid(imageUrls.size());
                imageAdapter.setNewData(imageUrls);
            } else {
                singleImageView.setVisibility(View.VISIBLE);
                singleImageView.setTag(imageUrls.get(0));
                // The single image is loaded with a horizontal margin of twice base_marger, and
                // its URL is stored as the view tag.
                ImageLoader.load(singleImageView, imageUrls.get(0), new ImageLoadCallback(singleImageView).setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.base_marger) * 2));
            }
        }
        // The "" concatenation turns the numeric city id into the string that onActivityResult and
        // the record menu send.
        cityId=noticeDetail.getCityId()+"";

        adTitleView.setVisibility(View.VISIBLE);
        // A null notice shows as empty text; otherwise a trailing newline is added.
        adTitleView.setText(noticeDetail.getNotice() == null ? "" : noticeDetail.getNotice() + "\n");
        copyToClipboard(noticeDetail.getNotice());

    }

    private void showShareDialog(String shareUrl) {
        SharePopupWindowView view = new SharePopupWindowView(this, ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setListener(new SharePopupWindowView.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(SharePopupWindowView.Platform platform) {
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance();
                }
                // Friend circle maps to platform type 1; every other platform uses 0.
                int platformType = 0;
                switch (platform) {
                    case FRIENDCIRCLE:
                        platformType = 1;
                        break;
                    default:
                        break;

                }
                // The share title uses userName from the latest province reply, so it is null
                // until showProvinceDetail has run.
                String title = "您的好友" + userName + "当城主啦~";
                String content = "邀请您一起瓜分领地，当城市合伙人，领每日工资";
                shareHelper.share(CastellanProvinceActivity.this, title, content, null, shareUrl, platformType, CastellanProvinceActivity.this);
            }
        });
        view.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initBannerAd() {
        // Builds a banner with auto-refresh every 15, a close button, and this activity as its
        // listener; the view is added to bannerLayout only when that layout exists.
        bannerAd = new BannerAdManager(this, adAppId, BannerAdManager.DEFAULT_SIZE, true);
        bannerAd.setAutoRefresh(true);
        bannerAd.setRefreshInterval(15);
        bannerAd.setCloseEnabled(true);
        bannerAd.setAdListener(this);
        if (bannerLayout != null) {
            bannerLayout.addView(bannerAd.getView());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_btn:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.addressprovincedialog, null);
                builder.setView(view);
                final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
                final ScrollerNumberPicker provincePicker = (ScrollerNumberPicker) view.findViewById(R.id.province);
                final AlertDialog dialog = builder.show();
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a province reloads only the province card by the picker's
                        // selected id; the notice stays as it was.
                        loadProvince(provincePicker.getSelectId());
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    private void showProvinceDetail(CastellanProvinceBean.CastellanProvinceDetail dd) {
        if (dd == null) {
            return;
        }
        try {
            // Fields set before the parse below keep their new values even if parsing throws;
            // income, moneyText and isOwner keep their old ones.
            nameView.setText(dd.getUsername());
            cashView.setText("¥ " + dd.getMoney());
            ImageLoader.load(avatarView, dd.getHeadPic());
            locationView.setText(dd.getProvinceName()+"矿产通行证");

            setTitleText(dd.getProvinceName());
            provinceName =dd.getProvinceName();
            provinceLabel = dd.getProvinceName();
            moneyStr = dd.getMoney() + "";
            userName = dd.getUsername();
            double money = Double.parseDouble(dd.getMoney());
            DecimalFormat df = new DecimalFormat("0.00");

            moneyText=dd.getMoney()+"";
            // Income is 6% of the money value, formatted to two decimals: money "1000" gives "¥
            // 60.00", and "12.5" gives "¥ 0.75".
            incomeView.setText("¥ " + df.format(money * 0.06));
            // A userId of 0 leaves isOwner unchanged; otherwise the owner flag is true only when
            // the province's user id matches the signed-in user.
            if(userId!=0){
                if(dd.getUserId()==userId){
                    isOwner=true;
                }else{
                    isOwner=false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes in as a plain-text clip labelled "Label", replacing the current primary
        // clip.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
    }



    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CastellanProvinceActivity.class);
        // onCreate reads this id back from the "area_id" extra.
        intent.putExtra("area_id", id);
        context.startActivity(intent);
    }

    private void showMoreMenu() {

        if (moreMenu == null) {
            // The mask 1|2|4|8 equals 15 and enables four items. Item 1 opens all records, 2 opens
            // records for cityId and provinceLabel, 4 opens the privileges screen, and 8 requests
            // an invite link. The menu closes after any choice.
            moreMenu = MenuPopupWindow.create(this, (byte) (1 | 2 | 4 | 8), new MenuPopupWindow.OnMenuItemClickListener() {
                @Override
                public void onMenuItemSelected(byte menuId) {
                    switch (menuId) {
                        case 1:
                            CastellanRecordActivity.start(CastellanProvinceActivity.this, "", "");
                            break;
                        case 2:
                            CastellanRecordActivity.start(CastellanProvinceActivity.this, cityId, provinceLabel);
                            break;
                        case 8:
                            CastellanProvinceActivity.this.loadInviteInfo();
                            break;
                        case 4:
                            CityPrivilegesActvity.launch(CastellanProvinceActivity.this);
                            break;

                    }
                    moreMenu.dismiss();
                }
            });
        }

        if (moreMenu != null) {
            moreMenu.showAsDropDown(menuAnchor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the province card and the notice by the original area
        // id.
        Log.e("cityId====",areaId);
        loadProvince(areaId);
        loadNoticeByArea(areaId);

    }


    @Override
    protected void onDestroy() {
        // The BannerView is destroyed before super.onDestroy.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    private void loadInviteInfo() {
        Map<String, String> map = ApiClient.createParams();
        // No extra parameters are sent, and no loading indicator is shown; the reply is handled
        // under REQUEST_INVITE.
        sendRequest(REQUEST_INVITE, ApiClient.request("qutuitui/invite/myInvite", map, InviteInfoBean.class));
    }


    @Override
    public void onReceivedAd() {

    }

    @Override
    public void onConnectFailed(String message) {

    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClose() {
        // The closed banner's view is removed if it is a direct child of the content root, and
        // bannerLayout is then emptied as well.
        if (bannerAd!=null){
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            for(int i=0;i<rootView.getChildCount();i++){
                if(rootView.getChildAt(i)==bannerAd.getView()){
                    rootView.removeView(bannerAd.getView());
                }
            }
        }
        if(bannerLayout!=null){
            bannerLayout.removeAllViews();
        }


    }





}
