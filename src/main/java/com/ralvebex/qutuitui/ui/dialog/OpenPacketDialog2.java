/*
 * Builds a dialog with a close button and a submit image, and shows it straight away from the
 * constructor. Tapping submit starts an endless spin of the image around its Y axis, disables the
 * image, and passes code 2 with null data to the listener registered through setListener. The
 * dialog cannot be cancelled by tapping outside it. After dismiss clears the dialog field, later
 * dismiss and setSize calls do nothing.
 */
package com.ralvebex.qutuitui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.animation.Rotate3dAnimation;

public class OpenPacketDialog2 {
    private Dialog dialog;
    private ResultListener resultListener;
    private Context context;
    private ImageView submitView;
    private Rotate3dAnimation rotateAnimation;

    public static OpenPacketDialog2 create(Context context) {
        return new OpenPacketDialog2(context);
    }

    public OpenPacketDialog2(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is already visible when create returns, so a chained setListener still runs
        // before any tap can reach the submit handler.
        showDialog();
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        dialog.setContentView(R.layout.layout_open_packet);
        submitView = (ImageView)dialog.findViewById(R.id.submit);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRotation();
                // Disabling the image stops a second tap from reporting the result again while the
                // spin runs.
                submitView.setEnabled(false);

                if(OpenPacketDialog2.this.resultListener != null){
                    OpenPacketDialog2.this.resultListener.onResult(2, null);
                }
            }
        });

        dialog.setCancelable(false);// 点击外边不能取消
        dialog.show();
    }

    /**
     * dismiss
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated dismiss calls, and any later setSize call, skip
            // their work.
            dialog = null;
        }
    }

    public void startRotation() {
        // Only the first call builds and starts the animation. The pivot comes from the view's
        // size at tap time, when layout has already measured it.
        if (rotateAnimation == null) {
            final float centerX = submitView.getWidth() / 2.0f;
            final float centerY = submitView.getHeight() / 2.0f;
            rotateAnimation = new Rotate3dAnimation(0, 360, centerX, centerY, 0, Rotate3dAnimation.AXIS_Y, true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1200);
            // A repeat count of -1 equals Animation.INFINITE, so each 1200 ms turn repeats until
            // the view is gone.
            rotateAnimation.setRepeatCount(-1);
            submitView.startAnimation(rotateAnimation);
        }
    }

    public OpenPacketDialog2 setListener(ResultListener listener){
        this.resultListener = listener;
        return this;
    }

    public void setSize(int width, int height){
        if(dialog != null){
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl= window.getAttributes();
            // Width and height are window layout values, either pixels or the MATCH_PARENT and
            // WRAP_CONTENT constants, and the window stays centred.
            wl.gravity = Gravity.CENTER;
            wl.width = width;
            wl.height = height;
            window.setAttributes(wl);
        }
    }
 }
