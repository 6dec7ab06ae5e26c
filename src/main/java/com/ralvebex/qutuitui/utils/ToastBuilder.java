/*
 * Builds a centred short toast whose view is a padded TextView, and lets the caller restyle that
 * TextView before showing it. create, or its aliases make and setText, must run before setStyle,
 * setBackground or show, because those use the fields it fills. Each create call replaces both
 * fields with new objects.
 */
package com.ralvebex.qutuitui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its own text colour and background drawable.
 */
public class ToastBuilder {
    private Toast toast;
    private TextView textView;

    public ToastBuilder create(Context context, String text) {
        toast = new Toast(context.getApplicationContext());
        textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // 10 dp of padding on every side, e.g. 30 px at density 3.
        int padding = DensityUtils.dp2px(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return this;
    }

    public ToastBuilder make(Context context, String text) {
        return create(context, text);
    }

    public ToastBuilder setText(Context context, String text) {
        return create(context, text);
    }

    public ToastBuilder setStyle(int textColor, int backgroundRes) {
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundRes);
        return this;
    }

    public ToastBuilder setBackground(int textColor, int backgroundRes) {
        return setStyle(textColor, backgroundRes);
    }

    public void show() {
        toast.show();
    }
}
