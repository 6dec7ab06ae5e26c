/*
 * An in-app browser that loads the URL given in key_url and titles the screen from key_title. A
 * horizontal progress bar follows loading through the chrome client, and subclasses can supply
 * another client by overriding createChromeClient, which onCreate calls after webView is set. Back
 * goes through the page history before leaving, and the WebView is destroyed with the activity.
 */
package com.ralvebex.qutuitui.ui.activitys.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * In-app browser for one page, given by url and title extras.
 */
public class WebviewActivity extends BaseActivity {
    protected WebView webView;
    protected ProgressBar progressBar;

    public static void start(Context context, String url, String title) {
        context.startActivity(intent(context, WebviewActivity.class, url, title));
    }

    /**
     * Shared with subclasses so that each screen starts with the same two extras; a context that
     * is not an Activity also needs FLAG_ACTIVITY_NEW_TASK.
     */
    static Intent intent(Context context, Class<?> page, String url, String title) {
        Intent intent = new Intent(context, page);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText(getIntent().getStringExtra("key_title"));
        showBackButton();
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode makes a page laid out for a wider screen fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web pages load here; other schemes are not followed.
                return !url.startsWith("http");
            }
        });
        // Set after webView exists and before loading, so a subclass client can change settings
        // that apply to the first page.
        webView.setWebChromeClient(createChromeClient());
        String url = getIntent().getStringExtra("key_url");
        // A missing or empty URL leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url.trim());
        }
    }

    protected WebChromeClient createChromeClient() {
        return new ProgressClient();
    }

    class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden only when loading reaches 100.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back navigates within it instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity so its resources are released.
        webView.destroy();
        super.onDestroy();
    }
}
