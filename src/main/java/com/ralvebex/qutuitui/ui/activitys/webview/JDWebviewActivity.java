/*
 * Hosts one WebView screen. onCreate shows a loading dialog, sets the title and url state, creates
 * the navigation stack and configures the WebView, then clears cookies and loads url when it is
 * non-empty. The WebViewClient takes over each navigation it is asked about, recording it in
 * urlHistory and loading it itself, and the back key pops that stack before stepping the WebView
 * back. The WebChromeClient drives the progress bar and dismisses the loading dialog at 100
 * percent; it and the HTTP error callback swap in a retry view for 404 pages. Phone links go
 * through a confirm dialog and a permission round trip that share pendingPhone.
 */
package com.ralvebex.qutuitui.ui.activitys.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.PhoneUtils;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.fragments.home.LoadingDialogFragment;
import com.ralvebex.qutuitui.utils.AppSettingsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Acts as a ResultListener whose id-0 results are passed to handler, and as a click listener that
 * handles only the home view.
 */
public class JDWebviewActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Created at the start of onCreate and dismissed by chromeClient each time a load reaches
     * progress 100.
     */
    private LoadingDialogFragment loadingDialog;

    private String title;
    /**
     * Starting address: loaded in onCreate, reloaded by the retry buttons and by result code 999,
     * and compared in shouldOverrideUrlLoading so that navigations back to it are neither pushed
     * nor loaded.
     */
    private String url;
    private String originalUrl;

    /**
     * Prefix tested against each decoded navigation URL to decide whether it goes to callPhone
     * instead of the WebView.
     */
    public static final String PHONE_SCHEME = "";

    /**
     * The intent carries no extras; title and url are set by initState.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JDWebviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stack kept beside the WebView's own history: shouldOverrideUrlLoading pushes onto it and
     * goBackOrFinish pops from it.
     */
    private RouteStack urlHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        showLoadingDialog();
        // initState has to run before initWebView, because initViews reads title for the title
        // bar.
        initState();
        // Created before the first load so that shouldOverrideUrlLoading finds a stack to push to.
        urlHistory = RouteStack.create();
        initWebView();
        if (!TextUtils.isEmpty(url)) {
            // Cookies are wiped only before this initial load; syncCookies reads webView's
            // context, so it must follow initWebView.
            syncCookies();
            webView.loadUrl(url);
        }
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.show(getFragmentManager(), "USER_LOADING_DIALOG");
        Bundle bundle = new Bundle();
        bundle.putString("loadingTxt", "");
        loadingDialog.attachArguments(loadingDialog, bundle);
    }

    @Override
    protected void onRequestError(int requestId, Response response) {

    }

    /**
     * Turns cookie acceptance on, then deletes session and persistent cookies, so the first page
     * starts with an empty cookie store; sync pushes the change through the legacy
     * CookieSyncManager.
     */
    private void syncCookies() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    private void initState() {
        title = "";
        url ="";
        // Copies url after it has been assigned, so both fields end up holding the same value.
        originalUrl = this.url;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The title bar is set up before the views are looked up and the clients attached.
        initViews();
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        // Both clients are field initialisers, so they already exist when onCreate reaches this
        // call.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        // A fixed 100 percent text zoom keeps page text size independent of the system font scale.
        webSetting.setTextZoom(100);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21; older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
    }

    private void initViews() {
        showTitleBar();
        setTitleText(title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // An empty grantResults, as after an interrupted request, falls into the denied
                // branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Dials pendingPhone, which callPhone stored before its own dial call used
                    // this same request code.
                    PhoneUtils.dial(this, REQUEST_CODE_CALL_PHONE, pendingPhone);
                } else {
                    try {
                        // On an empty permissions array this index throws; the catch below prints
                        // that along with any dialog failure.
                        String message = "".equals(permissions[0]) ? "" : "";
                        // The positive button opens this app's system settings page; the negative
                        // button has no listener and only closes the dialog.
                        DialogUtils.showConfirmDialog(this, getString(R.string.app_name) + "" + message, getString(R.string.to_setting), getString(R.string.suanle), (dialog, which) -> {
                            Intent intent = AppSettingsUtils.getAppSettingsIntent(JDWebviewActivity.this);
                            startActivity(intent);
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only while the WebView has history; otherwise the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrFinish() {
        // A non-empty popped entry steps the WebView back one page; an empty result finishes the
        // activity even if the WebView could still go back.
        if (!TextUtils.isEmpty(urlHistory.pop())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Jumps to entry 1 of the back-forward list: at current index 4 the step is 1 - 4
                // = -3, landing on index 1; at index 0 or 1 nothing happens.
                WebBackForwardList forwardList = webView.copyBackForwardList();
                if (forwardList.getCurrentIndex() > 1) {
                    webView.goBackOrForward(1 - forwardList.getCurrentIndex());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK for request 999 reloads the starting url.
                case 999:
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                    break;
            }
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Runs on every load that completes, not only the first, so dismiss is called once per
            // finished load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                loadingDialog.dismiss();
            } else {
                // Only INVISIBLE is checked, so after a finished load has set GONE, later loads
                // update the progress value while the bar stays hidden.
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                // Clears any earlier retry view as soon as a new load reports progress, but not
                // once the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    hideEmptyView();
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.log("", "onReceivedTitle");
            // Any title containing 404 is treated as a missing page: loading stops and the retry
            // button reloads the url field, since the title parameter shadows only the title
            // field.
            if (title.contains("404")) {
                view.stopLoading();
                showEmptyView(R.mipmap.base_ic_empty, getString(R.string.network_unavailable),
                        getString(R.string.try_again), v -> {
                            if (!TextUtils.isEmpty(url)) {
                                webView.loadUrl(url);
                            }
                        });
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request, so a page with a certificate error does not
            // load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // URLDecoder.decode can also throw IllegalArgumentException on a malformed percent
                // sequence, which this catch does not cover.
                Logger.log("", "shouldOverrideUrlLoading == url>>>" + URLDecoder.decode(url, "utf-8"));
                String decodeUrl = URLDecoder.decode(url, "utf-8");
                if (decodeUrl.startsWith(PHONE_SCHEME)) {
                    // Passes the text between the first and second colon; a decoded URL without a
                    // colon makes index 1 throw ArrayIndexOutOfBoundsException.
                    callPhone(decodeUrl.split(":")[1]);
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Loads the raw URL only when it is neither the top of urlHistory nor the starting
            // url; true is returned in every case, so a repeated URL or the starting one is
            // dropped rather than left for the WebView.
            if (urlHistory != null && (!urlHistory.isTop(url)) && (!TextUtils.equals(url, JDWebviewActivity.this.url))) {
                //需要判断url是不是跳回到了首页,判断方法前后url相等.
                urlHistory.push(url);
                webView.loadUrl(url);
            }
            return true;
        }

        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only extension-less paths count as pages: a 404 on /news/detail shows the retry
            // view, while one on /img/logo.png, or a null or empty path, is ignored.
            String jsp = request.getUrl().getPath();
            if (!TextUtils.isEmpty(jsp) && !jsp.contains(".") && errorResponse.getStatusCode() == 404) {
                showEmptyView(R.mipmap.base_ic_empty, getString(R.string.network_unavailable),
                        getString(R.string.try_again), v -> {
                            if (!TextUtils.isEmpty(url)) {
                                webView.loadUrl(url);
                            }
                        });
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(int requestId, Object obj) {
        switch (requestId) {
            case 0:
                // An id-0 result is sent to handler as message 0 with the result object; other ids
                // are dropped.
                handler.obtainMessage(0, obj).sendToTarget();
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the number as the dialog message; only the positive button stores pendingPhone and
     * dials, and a failure to show the dialog is printed.
     */
    private void callPhone(final String phone) {
        try {
            DialogUtils.showConfirmDialog(this, phone, getString(R.string.dial_phone_num),
                    getString(R.string.lable_cancel), (dialog, which) -> {
                        pendingPhone = phone;
                        PhoneUtils.dial(JDWebviewActivity.this, REQUEST_CODE_CALL_PHONE, phone);
                    }, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last number the user confirmed, read again when the call-phone permission result arrives.
     */
    private String pendingPhone;
    /**
     * Request code shared by PhoneUtils.dial and onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 1001;
}
