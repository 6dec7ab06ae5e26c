/*
 * Shows a non-cancelable password dialog with a countdown. Each entry completed in FourPwdView is
 * reported to the callback at once with code 1; there is no confirm button. startCountDown
 * corrects the remaining time by how far the server clock has moved since the given timestamp. It
 * then shows each tick in countDownView and reports code 3 when time runs out. dismissDialog stops
 * the timer before closing, and clearPassword resets the input for another try.
 */
package com.ralvebex.qutuitui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cclong.cc.common.manager.CountDownManager;
import com.cclong.cc.common.utils.ServerClock;
import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.views.widget.fourpasswordview.FourPwdView;
import com.ralvebex.qutuitui.utils.TimeUtils;

/**
 * 红包密码输入对话框，带倒计时
 */

public class PasswordInputDialog {
    private Context context;
    private Dialog dialog;

    private TextView countDownView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView tipsView;
    private FourPwdView pwdView;

    private ResultListener callback;
    /**
     * Null until the first startCountDown and replaced on each later call.
     */
    private CountDownManager countDownTimer;

    public static PasswordInputDialog create(Context pContext) {
        return new PasswordInputDialog(pContext);
    }

    public PasswordInputDialog(Context pContext) {
        context = pContext;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public PasswordInputDialog setTitle(String text) {
        if (null != titleView) {
            titleView.setText(text);
        }
        return this;
    }

    public PasswordInputDialog setSubTitle(String text) {
        if (null != subTitleView) {
            subTitleView.setText(text);
        }
        return this;
    }

    public PasswordInputDialog setTips(String text) {
        if (null != tipsView) {
            tipsView.setText(text);
        }
        return this;
    }

    public void initView() {
        dialog.setContentView(R.layout.layout_intput_pass_packet_frame);

        titleView = (TextView) dialog.findViewById(R.id.title);
        subTitleView = (TextView) dialog.findViewById(R.id.subTitle);
        tipsView = (TextView) dialog.findViewById(R.id.tips);

        countDownView=(TextView) dialog.findViewById(R.id.timeCountDown);

        pwdView = (FourPwdView) dialog.findViewById(R.id.pswView);
        // Reports every completed entry with code 1 directly from the input view. To let the user
        // retry after a rejected password, the caller uses clearPassword.
        pwdView.setListener(new FourPwdView.PasswordListener() {
            @Override
            public void onComplete(String pwd) {
                if (null != callback) {
                    callback.onResult(1, pwd);
                }
            }
        });

        // The close view dismisses through dismissDialog, which also stops the countdown.
        dialog.findViewById(R.id.closed).setOnClickListener(new View.OnClickListener() {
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
            // The timer is stopped before the dialog is released.
            stopCountDown();
            dialog.dismiss();
            dialog = null;
        }
    }

    public PasswordInputDialog setCallback(ResultListener pCallback) {
        this.callback = pCallback;
        return this;
    }

    /**
     * Remaining time is timeInMillis minus the server time that has passed since serverTimestamp.
     * Example: serverTimestamp 1,000,000, server now 1,003,000 and timeInMillis 60,000 give a
     * duration of 57,000 ms. If more than timeInMillis has already passed, the duration is zero or
     * negative.
     */
    public void startCountDown(long serverTimestamp, long timeInMillis) {
        // Stops any earlier timer so two countdowns never write to the same view.
        if (null != countDownTimer) {
            countDownTimer.stop();
        }

        countDownTimer = CountDownManager.create();
        long currentTimestamp = ServerClock.getServerTime(context);
        timeInMillis = timeInMillis - (currentTimestamp - serverTimestamp);
        countDownTimer.setDuration(timeInMillis);
        countDownTimer.start();
        countDownTimer.setListener(new CountDownManager.CountDownListener() {
            @Override
            public void onTick(long elapseInMillis) {
                // Each tick's value goes through TimeUtils.formatDuration into the left_time
                // string resource.
                countDownView.setText(context.getString(R.string.left_time, TimeUtils.formatDuration(elapseInMillis)));
            }

            @Override
            public void onFinish() {
                // Reports code 3 with null data. The dialog is not closed here.
                if (null != callback) {
                    callback.onResult(3, null);
                }
            }
        });
    }

    /**
     * Calls the same stop() as stopCountDown. Continuing later means calling startCountDown again
     * with fresh timestamps.
     */
    public void pauseCountDown() {
        if (null != countDownTimer) {
            countDownTimer.stop();
        }
    }

    public void stopCountDown() {
        if (null != countDownTimer) {
            countDownTimer.stop();
        }
    }

    public void setSize(int width, int height) {
        if (null != dialog) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = width;    //宽度
            lp.height = height;    //高度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Empties every input and returns focus to the first, ready for another attempt.
     */
    public void clearPassword() {
        if (null != pwdView) {
            pwdView.clearInputs();
            pwdView.focusFirstInput();
        }
    }
}
