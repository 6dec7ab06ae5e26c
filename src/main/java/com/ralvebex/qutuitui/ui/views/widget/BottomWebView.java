package com.ralvebex.qutuitui.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports every scroll, so its host can tell when the page is read to the bottom.
 */
public class BottomWebView extends WebView {
    private ScrollListener listener;

    public BottomWebView(Context context) {
        super(context);
    }

    public BottomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
