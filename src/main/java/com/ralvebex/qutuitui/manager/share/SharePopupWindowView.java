/*
 * Builds a share sheet from the layout_pop_share layout and reports which of two share targets the
 * user tapped. The constructor inflates the layout and creates the popup, so the show methods work
 * right after construction. showAtLocation dims the host window to half alpha, and the dismiss
 * listener restores full alpha however the popup closes. Each click on the sheet passes a Platform
 * to the registered listener, if there is one, and then dismisses the popup, so the cancel view
 * just closes it.
 */
package com.ralvebex.qutuitui.manager.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;

public class SharePopupWindowView implements View.OnClickListener {

    public boolean isShowing() {
        // Returns false while no popup has been built.
        return popupWindow == null ? false:popupWindow.isShowing();
    }

    private com.cclong.cc.common.view.popup.base.CommonPopupWindow popupWindow;
    private Context context;

    /**
     * width and height are the popup's fixed size; contentHeight is the content's natural height,
     * measured once right after creation.
     */
    private int width, height, contentHeight;
    private View contentView, triggerView;

    public SharePopupWindowView(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;


        // popupWindow is still null here, so toggle always takes the create branch.
        toggle();
    }

    private OnPlatformSelectedListener listener;

    public void setListener(OnPlatformSelectedListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            createPopupWindow();
        }
    }

    private void createPopupWindow() {
        contentView = android.view.View.inflate(context, R.layout.layout_pop_share, null);

        bindClickListeners();

        popupWindow = new com.cclong.cc.common.view.popup.base.CommonPopupWindow(contentView, width, height, true);
        // Measuring with 0 and 0, which are UNSPECIFIED specs, lets the content report its natural
        // height before the window is ever shown.
        popupWindow.getContentView().measure(0, 0);
        contentHeight = popupWindow.getContentView().getMeasuredHeight();

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Undoes the 0.5 dim set in showAtLocation.
                setBackgroundAlpha(1.0f);

                //激活点击事件
                if (triggerView != null) {
                    triggerView.setEnabled(true);
                }
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Requires the context to be an Activity. The alpha applies to the whole host window, so
        // 0.5 dims everything behind the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void bindClickListeners() {
        if (contentView != null) {
            final TextView wechat = (TextView) contentView.findViewById(R.id.wechat);
            final TextView friendCircle = (TextView) contentView.findViewById(R.id.friendCircle);
            // All three ids must exist in layout_pop_share. The cancel view shares this listener
            // and reaches only the dismiss in onClick.
            final TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
            wechat.setOnClickListener(this);
            friendCircle.setOnClickListener(this);
            cancle.setOnClickListener(this);
        }
    }

    public int getPopupHeight() {
        return popupWindow.getHeight();
    }

    public void showAtLocation(View root, int gravity, int x, int y) {
        // Dims the host window before showing; only the dismiss listener brings it back to 1.0.
        popupWindow.update();
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(root, gravity, x, y);

        // Here the focus and outside-touch flags are set after showing. In the drop-down variants
        // they are set before update(), which applies them to the live window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

    }

    public void showDropDown(final TextView trigger) {
        popupWindow.showAsDropDown(trigger);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void showDropDownAt(View at, View trigger) {
        // Anchors the popup below the at view.
        popupWindow.showAsDropDown(at);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    @Override
    public void onClick(View v) {
        // cancle has no case, so a cancel tap reaches the dismiss with no callback.
        switch (v.getId()) {
            case R.id.wechat:
                if (listener != null)
                    listener.onPlatformSelected(Platform.WECHAT);
                break;
            case R.id.friendCircle:
                if (listener != null)
                    listener.onPlatformSelected(Platform.FRIENDCIRCLE);
                break;
        }

        // Runs for every click, so selecting a platform also closes the sheet.
        popupWindow.dismiss();
    }


    /**
     * Called with the tapped target just before the popup is dismissed.
     */
    public interface OnPlatformSelectedListener {
        void onPlatformSelected(Platform platform);
    }

    public enum Platform {
        WECHAT, FRIENDCIRCLE
    }
}
