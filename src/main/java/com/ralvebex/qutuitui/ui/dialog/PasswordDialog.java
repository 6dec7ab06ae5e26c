/*
 * Shows a non-cancelable dialog with a FourPwdView input and confirm and cancel buttons. The
 * input's completion callback stores the entered value. Confirm checks that value is exactly four
 * characters, then reports code 1 with the password to the callback, or otherwise shows a toast.
 * Cancel dismisses. Confirm alone never closes the dialog; the caller must call dismissDialog.
 */
package com.ralvebex.qutuitui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.views.widget.fourpasswordview.FourPwdView;

/**
 * 输入四位密码的对话框
 */

public class PasswordDialog {
    private Context context;
    private Dialog dialog;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;

    private TextView tipsView;
    private FourPwdView pwdView;

    private ResultListener callback;
    /**
     * Holds the last value passed to onComplete. It is null until the input first completes, and
     * nothing in the dialog resets it.
     */
    private String password;

    public static PasswordDialog create(Context pContext) {
        return new PasswordDialog(pContext);
    }

    public PasswordDialog(Context pContext) {
        context = pContext;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public PasswordDialog setTitle(String text) {
        if (null != titleView) {
            titleView.setText(text);
        }
        return this;
    }

    public PasswordDialog setTips(String text) {
        if (null != tipsView) {
            tipsView.setText(text);
        }
        return this;
    }

    public void initView() {
        dialog.setContentView(R.layout.layout_password_frame);

        titleView = (TextView) dialog.findViewById(R.id.title);
        tipsView = (TextView) dialog.findViewById(R.id.tips);
        pwdView = (FourPwdView) dialog.findViewById(R.id.pswView);
        noButton = (Button) dialog.findViewById(R.id.app_no);
        yesButton = (Button) dialog.findViewById(R.id.app_yes);

        // Only records the value. Nothing reaches the callback until confirm is pressed.
        pwdView.setListener(new FourPwdView.PasswordListener() {
            @Override
            public void onComplete(String pwd) {
                password = pwd;
            }
        });
        pwdView.setVisible(true);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null or empty fails isEmpty, and any other length is rejected. Example: "123"
                // shows the toast, while "1234" reaches the callback.
                if(!TextUtils.isEmpty(password)&&password.length()==4){
                    if (null != callback) {
                        // The dialog stays open after reporting, so a wrong password can be
                        // retried without rebuilding it.
                        callback.onResult(1, password);
                    }
                }else{
                    Toast.makeText(context,"请输入正确的密码",Toast.LENGTH_LONG).show();
                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Non-cancelable, so only the cancel button or dismissDialog closes it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public PasswordDialog setCallback(ResultListener pCallback) {
        this.callback = pCallback;
        return this;
    }

    /**
     * Sets only the width. Height keeps what the style and layout give, and nothing changes after
     * dismissal.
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
