/*
 * Shows one article in a WebView and runs a 60-second reading timer; once the timer has finished
 * and the page has been scrolled to the bottom, it submits a reward request. onCreate reads the
 * intent extras, clears cookies, loads the article and asks the server how many gifts remain. That
 * reply either starts the timer or marks the reward as done and fills the ring. Every link is
 * loaded through ArticleViewClient and pushed onto a RouteStack, which back navigation pops. The
 * JS bridge is exposed only while the page host matches the launch URL's host, and the reward
 * flags are shared by the timer callbacks, the scroll listener, the Handler and onResponse.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.manager.CountDownManager;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.PhoneUtils;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.beans.RewardBean;
import com.ralvebex.qutuitui.manager.share.SharePopupWindowView;
import com.ralvebex.qutuitui.ui.activitys.webview.RouteStack;
import com.ralvebex.qutuitui.ui.activitys.webview.WebViewJsBridge;
import com.ralvebex.qutuitui.ui.views.widget.BottomWebView;
import com.ralvebex.qutuitui.utils.AppSettingsUtils;
import com.ralvebex.qutuitui.utils.share.ShareHelper;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情页面
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, ResultListener, CountDownManager.CountDownListener {
    /**
     * Sent as the "id" inside the JSON "path" parameter of the gift-count, share-info and submit
     * requests.
     */
    private String articleId;
    /**
     * Copy of the launch URL, taken once in readIntentExtras; its host decides where the JS bridge
     * is allowed (see isArticleHost).
     */
    private String initialUrl;
    private String articleUrl;//文章地址
    private String title;//文章标题
    private String imageUrl;
    /**
     * URLs pushed by shouldOverrideUrlLoading; the initial load is never pushed, so an empty stack
     * means the user is on the first page, and goBackOrFinish finishes then.
     */
    private RouteStack webViewManager;
    private ProgressBar progressHorizontal;//进度条
    private BottomWebView webView;//WebView

    private TextView shareButton;
    private RelativeLayout shareLayout;
    private ShareHelper shareHelper;
    private boolean shareInitialized;
    private ColorfulRingProgressView countDownView;
    private CountDownManager countDownManager;
    private RelativeLayout progressLayout;
    /**
     * Updated on every scroll event; onFinish submits only if this is true at the moment the timer
     * ends.
     */
    private boolean scrolledToBottom;
    /**
     * Set when the timer finishes; a bottom-scroll message submits only after this is true, so the
     * reward needs both conditions in either order.
     */
    private boolean timeUp;
    /**
     * True when no gifts remain, when the gift-count request fails, or after a successful submit;
     * it keeps the timer from starting again.
     */
    private boolean rewardDone;
    private boolean rewardGranted;
    /**
     * Set before each submit and cleared only on a failed reply, so duplicate scroll messages and
     * onFinish cannot send a second request while one is pending.
     */
    private boolean submitting;
    /**
     * Set on the first onPageFinished; onResume does not restart the timer before any page has
     * loaded.
     */
    private boolean pageLoaded;
    /**
     * Reset in onPageStarted and set by onReceivedError; when true, onPageFinished shows the title
     * instead of starting the timer.
     */
    private boolean loadFailed;
    private boolean pageStarting;
    /**
     * Kept so onRequestPermissionsResult can dial the same number after the permission is granted.
     */
    private String pendingPhone;
    private static final int REQUEST_CODE_CALL_PHONE = 1001;

    /**
     * These values are used both as sendRequest request types, routed in onResponse, and as the
     * Handler message code for the bottom-scroll check.
     */
    private static final int TYPE_SUBMIT_ARTICLE = 1;
    private static final int TYPE_SHARE_WECHAT = 2;
    private static final int TYPE_SHARE_CIRCLE = 3;
    private static final int TYPE_GIFT_COUNT = 4;

    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity; it
     * acts only on TYPE_SUBMIT_ARTICLE messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_SUBMIT_ARTICLE:
                    // The scroll listener can post many messages while the page sits at the
                    // bottom; this guard turns all but the first valid one into no-ops.
                    if (rewardDone || rewardGranted || submitting) {
                        return;
                    }

                    // If the timer is still running, nothing is sent now; onFinish submits later
                    // if the page is still at the bottom then.
                    if (timeUp) {
                        submitReward();
                    }
                    break;
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.debug("lsj", "onProgressChanged==" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.debug("lsj", "onReceivedTitle");
            // Any title containing "404" is treated as a not-found page: loading stops and the
            // empty view offers a retry.
            if (title.contains("404")) {
                //页面404的时候
                view.stopLoading();
                showEmptyView(R.mipmap.base_ic_empty, getString(R.string.network_unavailable), getString(R.string.try_again), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry rebinds the bridge before reloading, because the failed page
                        // may have been on another host with the bridge removed.
                        if (!TextUtils.isEmpty(articleUrl)) {
                            updateJsBridge(articleUrl);
                            webView.loadUrl(articleUrl);
                        }
                    }
                });
            }
        }
    };


    private ArticleViewClient viewClient = new ArticleViewClient();


    /**
     * @param context Context
     * @param url     需要加载的文章url
     *                提供静态方法切换到此Activity
     */
    public static void start(Context context, String url, String title, String id, String imageUrl) {
        Intent intent;
        intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_id", id);
        intent.putExtra("key_imageurl", imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);

        //获取页面要读取的url
        readIntentExtras();

        // A CountDownManager exists from the start, so onResume and onPause can call it before the
        // gift-count reply creates a new one.
        webViewManager = RouteStack.create();
        countDownManager = CountDownManager.create();
        initViews();
        // syncCookies uses the WebView's context, so it must run after initViews; cookies are
        // cleared before the first load.
        if (!TextUtils.isEmpty(articleUrl)) {
            syncCookies();
            webView.loadUrl(articleUrl);
        }
        // Its reply decides whether the timer starts; onResponse dismisses the loading dialog
        // shown on the next line.
        loadGiftCount();
        showLoading("正在玩命加载中...");
    }

    /**
     * Asks how many rewards remain for this article; the id goes as JSON in "path" next to a URL
     * template containing {id}.
     */
    private void loadGiftCount() {
        Map<String, String> params = ApiClient.createParams();
        JSONObject jsPath = new JSONObject();
        try {
            jsPath.put("id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", jsPath.toString());
        sendRequest(NewsDetailActivity.TYPE_GIFT_COUNT, ApiClient.request("qutuitui/article/remainGiftCount/{id}", params, InviteInfoBean.class));
    }

    @Override
    protected void onRequestError(int requestType, Response response) {

    }

    /**
     * 同步cookies
     */
    private void syncCookies() {
        // Removes both session and persistent cookies, then syncs, so the article loads with no
        // earlier WebView cookies.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.removeSessionCookie();// 移除旧的
        instance.removeAllCookie();
        cookieSyncManager.sync();
    }

    /**
     * initialUrl is fixed here and does not change when the user follows links.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        articleUrl = intent.getStringExtra("key_url");
        title = intent.getStringExtra("key_title");
        articleId = intent.getStringExtra("key_id");
        imageUrl=intent.getStringExtra("key_imageurl");
        initialUrl = articleUrl;
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {

        setupTitleBar();

        progressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal); //顶部进度条
        progressHorizontal.setVisibility(View.GONE);

        shareButton = (TextView) findViewById(R.id.shareArtical);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
        countDownView = (ColorfulRingProgressView) findViewById(R.id.countDown);
        progressLayout = (RelativeLayout) findViewById(R.id.progressBar);
        shareButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        webView = (BottomWebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();

        // getContentHeight is in CSS pixels, so it is multiplied by the scale to compare with the
        // view's bottom edge. Example: 1000 × 2.0 = 2000, and height 800 + scrollY 1185 = 1985, a
        // gap of 15 that counts as the bottom.
        webView.setOnCustomScroolChangeListener(new BottomWebView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                float cHeight = webView.getContentHeight() * webView.getScale();
                float wTop = webView.getHeight() + webView.getScrollY();
                // 距底部不超过20像素视为已读到底
                if (cHeight - wTop <= 20.0f) {
                    scrolledToBottom = true;
                    // The 300 ms delay lets the Handler check timeUp and the reward flags on the
                    // main thread.
                    handler.sendEmptyMessageDelayed(TYPE_SUBMIT_ARTICLE, 300);
                } else {
                    scrolledToBottom = false;
                }
            }
        });

        // The first page always passes the host check, because its URL is initialUrl itself.
        webView.addJavascriptInterface(new WebViewJsBridge(this).setListener(this), "ffskAndroid");

        /**
         * 控制界面的跳转监听
         */
        webView.setWebViewClient(viewClient);
        /**
         * 控制界面的加载情况
         */
        webView.setWebChromeClient(chromeClient);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        //支持内容重新布局
        webSettings.setUseWideViewPort(true);
        //内容缩放至屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置支持内容提供者
        webSettings.setAllowContentAccess(true);
        //设置文字缩放比例
        webSettings.setTextZoom(100);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
    }

    /**
     * JS接口只对文章所在站点的页面开放
     */
    private void updateJsBridge(String url) {
        if (isArticleHost(url)) {
            webView.addJavascriptInterface(new WebViewJsBridge(this).setListener(this), "ffskAndroid");
        } else {
            webView.removeJavascriptInterface("ffskAndroid");
        }
    }

    private boolean isArticleHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(initialUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String articleHost = Uri.parse(initialUrl).getHost();
        return host != null && host.equalsIgnoreCase(articleHost);
    }

    private void setupTitleBar() {
        setTitleText(title);
        setLeftIcon(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the title-bar back button and the hardware back key go through
                // goBackOrFinish, which uses the RouteStack rather than WebView history.
                goBackOrFinish();
            }
        });
    }

    /**
     * Stops the timer and hides the ring and title, for pages other than the article.
     */
    private void stopCountDown() {
        countDownManager.stop();
        showTitleAndVisibility("", View.INVISIBLE);
    }

    /**
     * Stops the timer and shows the ring full, for when no reward can be earned.
     */
    private void completeCountDown() {
        if (countDownManager != null)
            countDownManager.stop();
        countDownView.setPercent(100f);
    }

    /**
     * Each start replaces the old manager with a fresh 60-second one that reports to this
     * activity's onTick and onFinish.
     */
    private void startCountDown() {
        if (countDownManager != null)
            countDownManager.stop();
        countDownManager = CountDownManager.create();
        countDownManager.setDuration(60000).setListener(this);
        countDownManager.start();
        showTitleAndVisibility(title, View.VISIBLE);
    }

    private void showTitleAndVisibility(String title, int visibility) {
        setTitleText(title);
        progressLayout.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes timing only on the first page, after a load, and while a reward is still
        // possible; onPause stops it, so time in the background does not count.
        if (pageLoaded && !rewardDone && webViewManager.isEmpty() && countDownManager != null)
            countDownManager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownManager != null) {
            countDownManager.stop();
        }
    }

    private void callPhone(final String phone) {
        try {
            DialogUtils.showConfirmDialog(this, phone, getString(R.string.dial_phone_num), getString(R.string.lable_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // dial gets REQUEST_CODE_CALL_PHONE, the code handled in
                            // onRequestPermissionsResult, which dials pendingPhone again once the
                            // permission is granted.
                            pendingPhone = phone;
                            PhoneUtils.dial(NewsDetailActivity.this, REQUEST_CODE_CALL_PHONE, phone);
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // An empty grant array, as when the request is interrupted, falls into the denied
                // branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.dial(NewsDetailActivity.this, REQUEST_CODE_CALL_PHONE, pendingPhone);
                } else {

                    try {
                        String permissionsName = "";
                        String[] perssions = permissions;
                        // With an empty permissions array this index throws, and the catch below
                        // swallows it, so no dialog appears.
                        String perssion = perssions[0];
                        if (Manifest.permission.CALL_PHONE.equals(perssion)) {
                            permissionsName = "电话拨打权限";
                        }
                        // The confirm button opens this app's system settings page so the user can
                        // grant the permission by hand.
                        DialogUtils.showConfirmDialog(this, getString(R.string.app_name) + "app需要" + permissionsName, getString(R.string.to_setting), getString(R.string.suanle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = AppSettingsUtils.getAppSettingsIntent(NewsDetailActivity.this);
                                startActivity(intent);
                            }
                        }, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int requestType, Response response) {
        super.onResponse(requestType, response);
        // Runs for every request type, which also dismisses the loading dialog shown in onCreate.
        dismissLoading();
        switch (requestType) {
            case TYPE_SUBMIT_ARTICLE:
                if (response.isSuccess()) {
                    rewardGranted = true;
                    // Both flags are set, so onFinish, the Handler and onPageFinished all stop
                    // trying to earn the reward.
                    rewardDone = true;
                    RewardBean bean = (RewardBean) response;
                    // The coin count is cut, not rounded, to four decimals: "1.23456" shows as
                    // "1.2345" and "2" as "2.0000".
                    if (bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getCoinCount()))
                        showToast(String.format("恭喜您获得%s个ad钻", new BigDecimal(bean.getDatas().getCoinCount()).setScale(4, BigDecimal.ROUND_DOWN).toPlainString()));
                } else {
                    // Clearing submitting lets the next bottom-scroll message send again, since
                    // timeUp stays true.
                    submitting = false;
                    showToast(response.getErrorMessage());
                }
                break;
            case TYPE_SHARE_WECHAT:
            case TYPE_SHARE_CIRCLE:
                if (response.isSuccess()) {
                    InviteInfoBean bean = (InviteInfoBean) response;
                    //生成地址成功，分享（微信好友传0，朋友圈传1）
                    if (bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getShareUrl()))
                        shareHelper.share(this, title, title, imageUrl, bean.getDatas().getShareUrl(), requestType == TYPE_SHARE_WECHAT ? 0 : 1, this);
                    else
                        showToast("分享失败");
                } else {
                    showToast(response.getErrorMessage());
                }
                break;
            case TYPE_GIFT_COUNT:
                if (response.isSuccess()) {
                    InviteInfoBean bean = (InviteInfoBean) response;
                    if (bean.getDatas() != null) {
                        // A count of zero or less fills the ring at once; a positive count starts
                        // the 60-second timer.
                        if(bean.getDatas().getRemainCount()<=0){
                            //不能领了，直接显示满的
                            rewardDone = true;
                            completeCountDown();
                        } else {
                            rewardDone = false;
                            startCountDown();
                        }
                    }
                } else {
                    // A failed count request is treated like no gifts left, so no reward is tried.
                    rewardDone = true;
                    completeCountDown();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回键 ， 并且返回上个网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Back is handled here only while the WebView has history; it first closes the share
        // layer, and on the first page the default action runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (shareLayout.getVisibility() == View.VISIBLE) {
                shareLayout.setVisibility(View.GONE);
            } else {
                goBackOrFinish();
            }
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    private void goBackOrFinish() {
        // An empty pop means no followed link is left to leave, so the activity closes.
        String url = webViewManager.pop();
        if (!TextUtils.isEmpty(url)) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            // The bridge is set for the entry being returned to, one step before the current
            // index, before goBack runs.
            int index = backForwardList.getCurrentIndex() - 1;
            if (index >= 0 && backForwardList.getItemAtIndex(index) != null) {
                updateJsBridge(backForwardList.getItemAtIndex(index).getUrl());
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 分享点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Jumps to history index 1, and only when the current index is above 1. Example:
                // at index 4 the offset is 1 − 4 = −3. The RouteStack is not popped here.
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 1) {
                    if (mWebBackForwardList.getItemAtIndex(1) != null) {
                        updateJsBridge(mWebBackForwardList.getItemAtIndex(1).getUrl());
                    }
                    webView.goBackOrForward(1 - (mWebBackForwardList.getCurrentIndex()));
                }
                break;

            case R.id.shareArtical:
                // The helper is fetched on first use and kept for later share replies.
                initShareHelper();
                showSharePopup();
                break;

            case R.id.layout_share:
                if (shareLayout.getVisibility() == View.VISIBLE) {
                    shareLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.wechatFriend: //wechat
                requestShare(TYPE_SHARE_WECHAT);
                break;
            case R.id.wechatCircle: //wechatcircel
                requestShare(TYPE_SHARE_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void showSharePopup() {
        int width = ScreenUtils.getScreenWidth(NewsDetailActivity.this);
        // The popup spans the full screen width and sits at the bottom of the decor view.
        SharePopupWindowView sharePopupWindowView = new SharePopupWindowView(NewsDetailActivity.this, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopupWindowView.setListener(new SharePopupWindowView.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(SharePopupWindowView.Platform platform) {
                // A platform other than the two listed leaves type 0, which matches no case in
                // onResponse.
                int type = 0;
                switch (platform) {
                    case WECHAT:
                        type = TYPE_SHARE_WECHAT;
                        break;
                    case FRIENDCIRCLE:
                        type = TYPE_SHARE_CIRCLE;
                        break;
                }
                requestShare(type);
            }
        });

        sharePopupWindowView.showAtLocation(NewsDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The share type doubles as the request type, so onResponse knows which target to share to.
     */
    private void requestShare(int shareType) {
        Map<String, String> params = ApiClient.createParams();
        JSONObject jsPath = new JSONObject();
        try {
            jsPath.put("id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", jsPath.toString());
        sendRequest(shareType, ApiClient.request("qutuitui/article/shareInfo/{id}", params, InviteInfoBean.class));
    }

    /**
     * 分享
     */
    private void initShareHelper() {
        // The shareInitialized flag limits the ShareHelper.getInstance call to the first share.
        if (!shareInitialized) {
            shareHelper = ShareHelper.getInstance();
            shareInitialized = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    // Reloading runs onPageStarted and onPageFinished again, so the timer decision
                    // is made again for the fresh page.
                    if (!TextUtils.isEmpty(articleUrl)) {
                        updateJsBridge(articleUrl);
                        webView.loadUrl(articleUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class ArticleViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug("lsj", "onPageFinished");
            // Any empty view from an earlier 404 is removed whenever a page finishes.
            hideEmptyView();
            if (pageStarting)
                pageStarting = false;
            pageLoaded = true;
            // Only a successful load of the first page, which has no WebView history, with a
            // reward still possible starts a fresh timer; any deeper page stops it.
            if (!loadFailed && !rewardDone) {
                if (!webView.canGoBack()) {
                    startCountDown();
                } else {
                    stopCountDown();
                }
            } else {
                // With no timer to run, the first page still shows the title and ring (full after
                // completeCountDown), while deeper pages hide both.
                if (!webView.canGoBack()) {
                    showTitleAndVisibility(title, View.VISIBLE);
                } else {
                    showTitleAndVisibility("", View.GONE);
                }
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.debug("lsj", "onReceivedError");
            // This overload is also reported for subresources, not only the main page, and any
            // error blocks the timer for this load.
            loadFailed = true;
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadFailed = false;
            pageStarting = true;
            // The timer is stopped for every navigation; onPageFinished decides whether it starts
            // again.
            stopCountDown();
            Logger.debug("lsj", "onPageStarted");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the SSL error stops the page from loading, so onPageFinished will not
            // start the timer for it.
            handler.cancel();  // 证书无效时不继续加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("lsj", "shouldOverrideUrlLoading==" + pageStarting);
            try {
                Logger.debug("lsj", "shouldOverrideUrlLoading == url>>>" + URLDecoder.decode(url, "utf-8"));
                // The decoded URL is checked for a tel link. Example: "tel:123" splits on ":" into
                // "123", which goes to the dial confirm dialog.
                String urlDecode = URLDecoder.decode(url, "utf-8");
                if (urlDecode.startsWith("tel")) {
                    callPhone(urlDecode.split(":")[1]);
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Other links are pushed onto the RouteStack and loaded here; returning true stops the
            // WebView's own navigation, so every page passes through updateJsBridge.
            if (null != webViewManager) {
                webViewManager.push(url);
                updateJsBridge(url);
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            String requestUrl = request.getUrl().getPath();
            // Only a 404 for a path with no "." shows the empty view. Example: "/img/a.png" is
            // ignored, while "/article/7" shows it.
            if (!TextUtils.isEmpty(requestUrl) && !requestUrl.contains(".") && errorResponse.getStatusCode() == 404) {
                showEmptyView(R.mipmap.base_ic_empty, getString(R.string.network_unavailable), getString(R.string.try_again), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(articleUrl)) {
                            updateJsBridge(articleUrl);
                            webView.loadUrl(articleUrl);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(int type, Object object) {
        switch (type) {
            case 0:
                handler.obtainMessage(0, object).sendToTarget();
                break;
            default:
                break;
        }
    }


    @Override
    public void onTick(long tick) {
        // Treats tick as milliseconds left of 60000: with 45000 left, (15000 / 60000) × 100 gives
        // 25 percent.
        countDownView.setPercent(Math.round(((60000 - tick) / 60000f) * 100));
    }

    @Override
    public void onFinish() {
        // No reward is tried after one is granted, while one is pending, or when none is
        // available.
        if (rewardGranted || submitting || rewardDone)
            return;
        timeUp = true;
        countDownView.setPercent(100f);
        // If the page is not at the bottom yet, timeUp still lets a later bottom-scroll message
        // submit through the Handler.
        if (!scrolledToBottom) {
            showToast("阅读完文章才能获得金币奖励哟！");
        } else {
            submitReward();
        }
    }

    private void submitReward() {
        // The flag is set before the request goes out, so a message handled meanwhile sees the
        // submit as pending.
        submitting = true;
        Map<String, String> params = ApiClient.createParams();
        JSONObject jsPath = new JSONObject();
        try {
            jsPath.put("id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", jsPath.toString());
        sendRequest(TYPE_SUBMIT_ARTICLE, ApiClient.request("qutuitui/article/submit/{id}", params, RewardBean.class));
    }
}
