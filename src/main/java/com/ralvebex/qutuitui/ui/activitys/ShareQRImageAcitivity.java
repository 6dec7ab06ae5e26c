/*
 * Shows the current user's invite link as a QR code inside a fixed poster layout and lets the user
 * save that layout as an image. onCreate binds the views through ButterKnife, starts the invite
 * request and wires the save button. onResponse puts the QR, with the avatar or the app logo in
 * its centre, into mQRImage. Saving renders the whole mLayoutBody, QR included, into a bitmap and
 * writes it to the photo album.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.DensityUtils;
import com.ralvebex.qutuitui.utils.ImageSaver;
import com.ralvebex.qutuitui.utils.QrCodeUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;

import java.io.IOException;

public class ShareQRImageAcitivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound fields are package-private because ShareQRImageAcitivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.QRImage)
    ImageView mQRImage;
    /**
     * Id that routes the invite reply in onResponse.
     */
    private static final int INVITE_REQUEST = 1;//邀请
    @Bind(R.id.saveImage)
    TextView mSaveImage;
    @Bind(R.id.layoutBody)
    LinearLayout mLayoutBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareqrimage);
        // Must follow setContentView, since binding looks up the ids in the layout just set and
        // fails on any that are missing.
        ButterKnife.bind(this);
        showLoading();
        setTitleText(getString(R.string.share_title));
        requestInvite();
        mSaveImage.setOnClickListener(this);
    }


    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        // Loading ends on any response, before the id is checked.
        dismissLoading();
        switch (requestId) {
            case INVITE_REQUEST: {
                if (response.isSuccess()) {
                    InviteInfoBean infoBean = (InviteInfoBean) response;
                    if (infoBean.getDatas() != null) {
                        String inviteUrl = infoBean.getDatas().getInviteUrl();
                        // An empty URL leaves the QR image blank with no toast.
                        if (!TextUtils.isEmpty(inviteUrl)) {
                            try {
                                // With an avatar URL the QR is built in ImageLoader's callback;
                                // without one the app logo goes in at once, with 0.3 rather than
                                // 0.2 as the last argument.
                                if (!TextUtils.isEmpty(UserManager.getInstance(this).getHeadPic())) {
                                    ImageLoader.loadBitmap(this, UserManager.getInstance(this).getHeadPic(), new ImageLoadCallback<Bitmap>() {
                                        @Override
                                        public void onResult(Bitmap result) {
                                            try {
                                                if (result != null) {
                                                    mQRImage.setImageBitmap(QrCodeUtils.generateQrCodeWithCenterImage(inviteUrl, DensityUtils.dp2px(getApplicationContext(), 90.0F), result, 0.2f));

                                                } else {
                                                    // A null avatar result falls back to the app logo
                                                    // with the same 0.2.
                                                    mQRImage.setImageBitmap(QrCodeUtils.generateQrCodeWithCenterImage(inviteUrl, DensityUtils.dp2px(getApplicationContext(), 90.0F), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo), 0.2f));
                                                }
                                            } catch (Exception e) {
                                                // The callback keeps its own catch, since it may run
                                                // after the outer try has been left.
                                                e.printStackTrace();
                                                ShareQRImageAcitivity.this.showToast("生成分享链接失败,请稍后再试");
                                            }
                                        }
                                    });
                                } else {
                                    mQRImage.setImageBitmap(QrCodeUtils.generateQrCodeWithCenterImage(inviteUrl, DensityUtils.dp2px(getApplicationContext(), 90.0F), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo), 0.3f));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("生成分享链接失败,请稍后再试");
                            }
                        }
                    } else {
                        showToast("生成分享链接失败,请稍后再试");
                    }
                } else {
                    // A failed request shows the response's own error message.
                    showToast(response.getErrorMessage());
                }
                break;
            }
            default:
                break;
        }
    }

    private void requestInvite() {
        sendRequest(INVITE_REQUEST, ApiClient.request("qutuitui/invite/myInvite",
                ApiClient.createParams(), InviteInfoBean.class));
    }

    public static void start(Context context) {
        Intent i = new Intent(context, ShareQRImageAcitivity.class);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is routed here; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.saveImage:
                // Passes the clicked view and 2000 ms to ClickUtils.preventRepeatClick before
                // doing the save.
                ClickUtils.preventRepeatClick(v, 2000L);
                try {
                    // The snapshot takes mLayoutBody's current width and height, so the layout
                    // must already be laid out; Bitmap.createBitmap rejects a zero size.
                    Bitmap bitmap = Bitmap.createBitmap(mLayoutBody.getWidth(),
                            mLayoutBody.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Draws the layout and all its children, including the QR, onto the bitmap at
                    // their on-screen positions.
                    mLayoutBody.draw(canvas);
                    if (bitmap != null) {
                        ImageSaver.saveToAlbum(this, bitmap);
                        showToast("保存成功，请到相册中查看");

                    }
                } catch (IOException e) {
                    // A failed album write is logged and shows the failure toast; the screen stays
                    // usable.
                    e.printStackTrace();
                    showToast("保存失败");
                }
                break;
        }
    }
}
