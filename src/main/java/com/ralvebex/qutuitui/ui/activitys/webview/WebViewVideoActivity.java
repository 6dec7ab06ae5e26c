/*
 * Extends the in-app browser so that a page's video can go full screen. The chrome client from
 * createChromeClient adds the view the page supplies on top of the window decor and keeps it with
 * its callback. leaveFullScreen removes that view and tells the WebView it is hidden, and the back
 * key and back press use it first, so back leaves full screen before going back in the page.
 */
package com.ralvebex.qutuitui.ui.activitys.webview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Browser for the video sites: a playing video may go full screen over the page.
 */
public class WebViewVideoActivity extends WebviewActivity {
    private View fullScreenView;
    private WebChromeClient.CustomViewCallback fullScreenCallback;

    public static void start(Context context, String url, String title) {
        context.startActivity(intent(context, WebViewVideoActivity.class, url, title));
    }

    @Override
    protected WebChromeClient createChromeClient() {
        // Lets media play without a tap; this runs from onCreate before the URL loads, so it
        // applies to the first page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        return new ProgressClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Both are kept so leaveFullScreen can remove the view and notify the WebView
                // later.
                fullScreenView = view;
                fullScreenCallback = callback;
                ((ViewGroup) getWindow().getDecorView()).addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                leaveFullScreen();
            }
        };
    }

    /**
     * Returns false when not in full screen, so a back event falls through to normal handling.
     */
    private boolean leaveFullScreen() {
        if (fullScreenView == null) {
            return false;
        }
        ((ViewGroup) getWindow().getDecorView()).removeView(fullScreenView);
        fullScreenView = null;
        // The field is cleared first, so a second call finds nothing and returns false.
        fullScreenCallback.onCustomViewHidden();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back leaves full screen before the page goes back
        return keyCode == KeyEvent.KEYCODE_BACK && leaveFullScreen() || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!leaveFullScreen()) {
            super.onBackPressed();
        }
    }
}
