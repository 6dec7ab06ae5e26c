/*
 * Shows a non-cancelable payment confirmation with a title, an amount and tips, built and
 * displayed in the constructor. Confirm reports code 1 to the callback and leaves the dialog open.
 * Cancel dismisses without notifying the callback. Chained setters fill the text views, and
 * setWidth sizes the window.
 */
package com.ralvebex.qutuitui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;

/**
 * 支付确认对话框
 */

public class PayDialog {
    private Context context;
    private Dialog dialog;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView amountView;

    private TextView tipsView;
    private ResultListener callback;
    private String payPassword;

    public static PayDialog create(Context pContext) {
        return new PayDialog(pContext);
    }

    public PayDialog(Context pContext) {
        context = pContext;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public PayDialog setTitle(String text) {
        if (null != titleView) {
            titleView.setText(text);
        }
        return this;
    }

    /**
     * String.valueOf uses Java's double formatting. Example: 12.5 shows "12.5", 10 shows "10.0",
     * and 10,000,000 shows "1.0E7".
     */
    public PayDialog setAmount(double amount) {
        if (null != amountView) {
            amountView.setText(String.valueOf(amount));
        }
        return this;
    }

    public PayDialog setTips(String text) {
        if (null != tipsView) {
            tipsView.setText(text);
        }
        return this;
    }

    public void initView() {
        dialog.setContentView(R.layout.layout_pay_frame);

        titleView = (TextView) dialog.findViewById(R.id.title);
        tipsView = (TextView) dialog.findViewById(R.id.tips);
        amountView = (TextView) dialog.findViewById(R.id.payableAmount);

        noButton = (Button) dialog.findViewById(R.id.app_no);
        yesButton = (Button) dialog.findViewById(R.id.app_yes);

        // With no callback set, the tap does nothing. The caller must call dismissDialog after
        // handling code 1.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onResult(1, payPassword);
                }
            }
        });

        // Closes without telling the callback, so the caller sees no result for a cancel.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public PayDialog setCallback(ResultListener pCallback) {
        this.callback = pCallback;
        return this;
    }

    /**
     * Only the width changes. The height is left to the layout.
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
