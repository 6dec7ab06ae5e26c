/*
 * Shows a non-cancelable dialog for opening a packet, built and displayed within the constructor.
 * Chained setters fill the sender text, subtitle and head image, and can hide the open view.
 * Tapping the open view starts a looping 3D spin, disables the view and reports code 2 to the
 * callback. The caller stops the spin and dismisses.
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
import android.widget.TextView;

import com.cclong.cc.listener.ResultListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.animation.Rotate3dAnimation;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

/**
 * 拆红包对话框
 */

public class OpenPacketDialog {
    private Context context;
    /**
     * Nulled by dismissDialog, which makes later dismissDialog and setSize calls no-ops.
     */
    private Dialog dialog;

    private TextView subTitleView;
    private TextView fromUserView;
    private SimpleDraweeView headIcon;
    private ImageView openButton;

    private ResultListener callback;
    /**
     * Doubles as the "spinning" flag: non-null between startRotation and stopRotation.
     */
    private Rotate3dAnimation rotateAnimation;

    public static OpenPacketDialog create(Context pContext) {
        return new OpenPacketDialog(pContext);
    }

    /**
     * The dialog is already showing when the constructor returns, because initView calls show().
     */
    public OpenPacketDialog(Context pContext) {
        context = pContext;
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public OpenPacketDialog setFromUser(String text) {
        if (null != fromUserView) {
            fromUserView.setText(text);
        }
        return this;
    }
    /**
     * The parameter is a boxed Boolean, so null throws on unboxing. GONE also frees the view's
     * layout space, unlike INVISIBLE.
     */
    public OpenPacketDialog setOpenButtonVisible(Boolean visible) {
        if (null != openButton) {
            openButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public OpenPacketDialog setSubTitle(String text) {
        if (null != subTitleView) {
            subTitleView.setText(text);
        }
        return this;
    }

    /**
     * Image loading is delegated to ImageLoader, and the view is left alone if the layout lacks
     * headIcon.
     */
    public OpenPacketDialog setHeadIcon(String url) {
        if (null != headIcon) {
            ImageLoader.load(headIcon, url);
        }
        return this;
    }

    public void initView() {
        dialog.setContentView(R.layout.layout_open_packet_frame);

        subTitleView = (TextView) dialog.findViewById(R.id.subTitle);
        fromUserView = (TextView) dialog.findViewById(R.id.fromUser);
        headIcon = (SimpleDraweeView) dialog.findViewById(R.id.headIcon);
        openButton = (ImageView) dialog.findViewById(R.id.open);

        dialog.findViewById(R.id.closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // The spin starts before the view is disabled, and the callback fires last with code 2 and
        // null data. The dialog stays open until the caller dismisses it.
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRotation();
                openButton.setEnabled(false);

                if (null != callback) {
                    callback.onResult(2, null);
                }
            }
        });

        // Only the closed view or dismissDialog can close it. Back and outside touches are
        // ignored.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The pivot comes from the view's measured size at call time. Example: 200x160 px gives centre
     * (100, 80). If the view is not laid out yet, both values are 0.
     */
    public void startRotation() {
        if (null == rotateAnimation) {
            float centerX = openButton.getWidth() / 2f;
            float centerY = openButton.getHeight() / 2f;
            rotateAnimation = new Rotate3dAnimation(0, 360, centerX, centerY, 0f, Rotate3dAnimation.AXIS_Y, true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1200);
            rotateAnimation.setRepeatCount(-1);
            openButton.startAnimation(rotateAnimation);
        }
    }

    /**
     * Resets the flag so a later startRotation creates a fresh animation.
     */
    public void stopRotation() {
        if (null != rotateAnimation) {
            openButton.clearAnimation();
            rotateAnimation = null;
        }
    }

    private void noop() {
    }

    public OpenPacketDialog setCallback(ResultListener pCallback) {
        this.callback = pCallback;
        return this;
    }

    /**
     * Centres the window and applies both dimensions. There is no effect once dismissDialog has
     * run.
     */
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
}
