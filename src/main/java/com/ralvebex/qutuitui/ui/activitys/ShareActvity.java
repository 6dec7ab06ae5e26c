/*
 * Builds an invite poster: it requests the user's invite link, turns it into a QR code centred on
 * the user's avatar or the app logo, and offers three poster backgrounds in a scaled, paged
 * carousel. onResponse sets shareBitmap and only then installs the adapter. Each page selection
 * merges the QR onto that page's background via composeBitmaps into composedBitmap, which the keep
 * button saves to the album. Until a page is selected after the QR exists, composedBitmap stays
 * null and saving does nothing.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.adapter.WatermarkPagerAdapter;
import com.ralvebex.qutuitui.utils.DensityUtils;
import com.ralvebex.qutuitui.utils.ImageSaver;
import com.ralvebex.qutuitui.utils.QrCodeUtils;
import com.ralvebex.qutuitui.utils.ScalePageTransformer;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareActvity extends BaseActivity {
    public static void start(Context context) {
        Intent i = new Intent(context, ShareActvity.class);
        context.startActivity(i);
    }

    /**
     * Poster background ids; onPageSelected wraps any page position into this list with a modulo.
     */
    List<Integer> pageImages = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * QR bitmap set in onResponse; it must be non-null before onPageSelected composes with it.
     */
    private Bitmap shareBitmap;
    /**
     * Never added to the layout here; it only holds the QR bitmap that is read back as
     * shareBitmap.
     */
    private ImageView imageView;
    private static final int INVITE_REQUEST = 1;//邀请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitleText("分享海报");
        showLoading();
        imageView = new ImageView(this);
        requestInvite();
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setOffscreenPageLimit(3);
        // Pager width is four fifths of the screen, e.g. 1080 px gives 864 px; the height is kept,
        // or made match_parent when no params exist yet.
        int pagerWidth = (int) (getResources().getDisplayMetrics().widthPixels * 4.0F / 5.0F);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = pagerWidth;
        }
        pageImages.add(R.mipmap.share03);
        pageImages.add(R.mipmap.share04);
        pageImages.add(R.mipmap.share05);
            viewPager.setLayoutParams(lp);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Takes a mutable ARGB_8888 copy of the selected background; position 2000 maps to
                // 2000 % 3 = 2, the third image.
                Bitmap b = BitmapFactory.decodeResource(getResources(), pageImages.get(position % pageImages.size())).copy(Bitmap.Config.ARGB_8888, true);
                composedBitmap = composeBitmaps(b, shareBitmap);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved and no toast is shown until a page has been composed.
                if (composedBitmap != null) {
                    try {
                        ImageSaver.saveToAlbum(ShareActvity.this, composedBitmap);
                        showToast("保存成功，请到相册中查看");

                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("保存失败");
                    }
                }
            }
        });

    }

    private Bitmap composedBitmap;

    /**
     * Scales the logo to a square a quarter of the background's width, since both dw and dh come
     * from bgWidth with integer division. It then draws the logo horizontally centred near the
     * bottom of a fresh ARGB_8888 bitmap the size of the background. Example: a 1000x1600
     * background and a 225x225 logo give dw = dh = 250 and a 250x250 logo. The logo lands at x =
     * (1000 - 250) / 2 = 375 and y = 1600 - 250 * 5 / 3 = 1600 - 416 = 1184.
     */
    public Bitmap composeBitmaps(Bitmap bitmapBg, Bitmap bitmapLogo) {
        int bgWidth = bitmapBg.getWidth();
        int bgHeight = bitmapBg.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        float dw = 0;
        float dh = 0;
        dw = bgWidth / 4;
        dh = bgWidth / 4;
        int w = bitmapLogo.getWidth();
        int h = bitmapLogo.getHeight();
        matrix.postScale(dw / w, dh / h);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmapLogo, 0, 0, w, h, matrix, true);
        w = newbmp.getWidth();
        h = newbmp.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmapBg, 0, 0, null);
        // The logo's top is at bgHeight minus five thirds of its height, so its bottom sits two
        // thirds of its height above the background's bottom edge.
        canvas.drawBitmap(newbmp, (bgWidth - w) / 2, bgHeight - h * 5 / 3, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }

    private void requestInvite() {
        sendRequest(INVITE_REQUEST, ApiClient.request("qutuitui/invite/myInvite",
                ApiClient.createParams(), InviteInfoBean.class));
    }

    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        // Dismissed before the id check, so every response ends the loading state.
        dismissLoading();
        switch (requestId) {

            case INVITE_REQUEST: {
                if (response.isSuccess()) {
                    InviteInfoBean infoBean = (InviteInfoBean) response;
                    if (infoBean.getDatas() != null) {
                        String inviteUrl = infoBean.getDatas().getInviteUrl();
                        // An empty URL ends here with no toast and no adapter, leaving the pager
                        // empty.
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
                                                // A null avatar result falls back to the app logo
                                                // with the same 0.2.
                                                if (result != null) {
                                                    imageView.setImageBitmap(QrCodeUtils.generateQrCodeWithCenterImage(inviteUrl, DensityUtils.dp2px(getApplicationContext(), 75.0F), result, 0.2f));
                                                    // setImageBitmap wraps the bitmap in a
                                                    // BitmapDrawable, so this reads back the generated
                                                    // QR.
                                                    shareBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                                    // The adapter is installed only after shareBitmap
                                                    // exists and receives it too; the pager then jumps
                                                    // to position 2000.
                                                    viewPager.setAdapter(new WatermarkPagerAdapter(pageImages, ShareActvity.this, shareBitmap));
                                                    viewPager.setCurrentItem(2000);
                                                } else {
                                                    imageView.setImageBitmap(QrCodeUtils.generateQrCodeWithCenterImage(inviteUrl, DensityUtils.dp2px(getApplicationContext(), 75.0F), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo), 0.2f));
                                                    shareBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                                    viewPager.setAdapter(new WatermarkPagerAdapter(pageImages, ShareActvity.this, shareBitmap));
                                                    viewPager.setCurrentItem(2000);
                                                }
                                            } catch (Exception e) {
                                                // The callback has its own catch because it may run
                                                // after the outer try block has been left.
                                                e.printStackTrace();
                                                ShareActvity.this.showToast("生成分享链接失败,请稍后再试");
                                            }
                                        }
                                    });
                                } else {
                                    imageView.setImageBitmap(QrCodeUtils.generateQrCodeWithCenterImage(inviteUrl, DensityUtils.dp2px(getApplicationContext(), 75.0F), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo), 0.3f));
                                    shareBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                    viewPager.setAdapter(new WatermarkPagerAdapter(pageImages, ShareActvity.this, shareBitmap));
                                    viewPager.setCurrentItem(2000);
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
}
