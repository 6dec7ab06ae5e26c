/* Stand-in for the app's private base library (com.cclong.cc, not served): the frame around a page's content —
   a title bar (hidden until a title helper is used) and an empty/state view over the content. */
package com.cclong.cc.common.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PageFrame {
    final LinearLayout root;
    final FrameLayout body;
    private final LinearLayout bar;
    private final TextView back;
    private final TextView title;
    private final TextView right;
    private final LinearLayout state;
    private final ImageView stateIcon;
    private final TextView stateText;
    private final Button stateButton;
    private final View.OnClickListener onBack;

    PageFrame(Context context, View.OnClickListener onBack) {
        this.onBack = onBack;
        int dp = (int) context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setVisibility(View.GONE);
        back = barText(context, "返回", 12 * dp);
        back.setVisibility(View.INVISIBLE);
        title = barText(context, "", 0);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        right = barText(context, "", 12 * dp);
        right.setVisibility(View.INVISIBLE);
        bar.addView(back, new LinearLayout.LayoutParams(80 * dp, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(right, new LinearLayout.LayoutParams(80 * dp, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        state = new LinearLayout(context);
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        state.setBackgroundColor(Color.WHITE);
        state.setClickable(true);
        state.setVisibility(View.GONE);
        stateIcon = new ImageView(context);
        stateText = new TextView(context);
        stateText.setTextColor(0xFF666666);
        stateText.setGravity(Gravity.CENTER);
        stateText.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        stateButton = new Button(context);
        state.addView(stateIcon);
        state.addView(stateText);
        state.addView(stateButton);
        body.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    void setContent(View content) {
        if (body.getChildCount() > 1) body.removeViewAt(0);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        body.addView(content, 0, lp != null ? lp : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setTitle(String text, Integer color) {
        bar.setVisibility(View.VISIBLE);
        title.setText(text);
        if (color != null) title.setTextColor(color);
    }

    void showBar() {
        bar.setVisibility(View.VISIBLE);
    }

    void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    void setLeft(int icon, View.OnClickListener listener) {
        bar.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        if (icon != 0) {
            back.setText("");
            back.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        back.setOnClickListener(listener != null ? listener : onBack);
    }

    void setRight(String text, int color, int icon, View.OnClickListener listener) {
        bar.setVisibility(View.VISIBLE);
        right.setText(text);
        if (color != 0) right.setTextColor(color);
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        right.setOnClickListener(listener);
        right.setVisibility(text == null && icon == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    void showState(int icon, String message, String button, View.OnClickListener listener) {
        stateIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) stateIcon.setImageResource(icon);
        stateText.setText(message);
        stateButton.setVisibility(button != null ? View.VISIBLE : View.GONE);
        stateButton.setText(button);
        stateButton.setOnClickListener(listener);
        state.bringToFront();
        state.setVisibility(View.VISIBLE);
    }

    void hideState() {
        state.setVisibility(View.GONE);
    }
}
