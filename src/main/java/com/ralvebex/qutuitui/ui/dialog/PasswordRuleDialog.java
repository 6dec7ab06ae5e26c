/*
 * Shows a non-cancelable text dialog with a title, a content body and two buttons. The caller
 * supplies each button's label and click listener. An empty label hides the button. The dialog is
 * built and shown in the constructor. Button clicks run only the caller's listener, so closing
 * needs an explicit dismissDialog call.
 */
package com.ralvebex.qutuitui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;

/**
 * 密码规则说明对话框
 */

public class PasswordRuleDialog {
    private Context context;
    private Dialog dialog;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView contentView;

    /**
     * Only stored by setCallback. No code in this class reads it.
     */
    private ResultListener callback;

    public static PasswordRuleDialog create(Context pContext) {
        return new PasswordRuleDialog(pContext);
    }

    public PasswordRuleDialog(Context pContext) {
        context = pContext;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public PasswordRuleDialog setTitle(String text) {
        if (null != titleView) {
            titleView.setText(text);
        }
        return this;
    }

    /**
     * Null or empty text hides the button with GONE and keeps any earlier listener. Otherwise the
     * button is made visible, relabelled and given this listener, which may be null. A click does
     * not close the dialog unless the listener calls dismissDialog.
     */
    public PasswordRuleDialog setYesButton(String text, View.OnClickListener listener) {
        if (null != yesButton) {
            if (TextUtils.isEmpty(text)) {
                yesButton.setVisibility(View.GONE);
            } else {
                yesButton.setVisibility(View.VISIBLE);
                yesButton.setText(text);
                yesButton.setOnClickListener(listener);
            }
        }
        return this;
    }

    /**
     * Follows the same show, hide and listener rules as setYesButton, for the second button.
     */
    public PasswordRuleDialog setNoButton(String text, View.OnClickListener listener) {
        if (null != noButton) {
            if (TextUtils.isEmpty(text)) {
                noButton.setVisibility(View.GONE);
            } else {
                noButton.setVisibility(View.VISIBLE);
                noButton.setText(text);
                noButton.setOnClickListener(listener);
            }
        }
        return this;
    }

    public PasswordRuleDialog setContent(String text) {
        if (null != contentView) {
            contentView.setText(text);
        }
        return this;
    }

    /**
     * Until the button setters run, the buttons show the layout's own labels and no listener is
     * attached here.
     */
    public void initView() {
        dialog.setContentView(R.layout.layout_password_rule);

        titleView = (TextView) dialog.findViewById(R.id.show_title);
        contentView = (TextView) dialog.findViewById(R.id.show_txt);

        noButton = (Button) dialog.findViewById(R.id.app_no);
        yesButton = (Button) dialog.findViewById(R.id.app_yes);

        // With Back disabled and both buttons hidden, only dismissDialog can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public PasswordRuleDialog setCallback(ResultListener pCallback) {
        this.callback = pCallback;
        return this;
    }

    /**
     * Centres the window and sets its width only. Nothing happens after dismissal.
     */
    public void setWidth(int width) {
        if (null != dialog) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = width;    //宽度
            dialogWindow.setAttributes(lp);
        }
    }
}
