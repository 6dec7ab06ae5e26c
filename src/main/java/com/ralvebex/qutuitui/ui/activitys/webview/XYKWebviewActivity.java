package com.ralvebex.qutuitui.ui.activitys.webview;

import android.content.Context;

/**
 * The credit-card ("信用卡") page of the discover tab.
 */
public class XYKWebviewActivity extends WebviewActivity {

    public static void start(Context context) {
        context.startActivity(intent(context, XYKWebviewActivity.class, null, "信用卡"));
    }
}
