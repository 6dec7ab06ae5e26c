/*
 * ViewPager adapter that loops endlessly over a list of drawable resources and draws a watermark
 * onto each image before showing it. getCount reports Integer.MAX_VALUE, and instantiateItem maps
 * a position back into the list with modulo. Each page decodes its resource and copies it into a
 * mutable ARGB_8888 bitmap. drawWatermark then returns a new bitmap with the scaled watermark
 * centered near the bottom.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class WatermarkPagerAdapter extends PagerAdapter {

    private List<Integer>imageIds;
    private Bitmap watermark;

    private Context context;

    public WatermarkPagerAdapter(List<Integer>imageIds,Context context,Bitmap watermark){
        this.context = context;
        this.imageIds = imageIds;
        this.watermark = watermark;
    }

    @Override
    public int getCount() {
        // imageIds must not be empty, or the modulo in instantiateItem throws ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // With three images, position 7 shows index 7 % 3 = 1.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageIds.get(position % imageIds.size()));
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        bitmap = drawWatermark(bitmap,watermark);

        imageView.setImageBitmap(bitmap);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Bitmap drawWatermark(Bitmap bitmap,Bitmap watermark){
        int background_width = bitmap.getWidth();
        int background_height = bitmap.getHeight();
        //水印缩放到背景宽度的四分之一（宽高都按背景宽度计算）
        float target_width = background_width/4;
        float target_height = background_width/4;
        int watermark_width = watermark.getWidth();
        int watermark_height = watermark.getHeight();

        Matrix matrix = new Matrix();
        // A 100x50 watermark on an 800-wide background scales by 2.0 and 4.0 to 200x200, so its
        // aspect ratio is not kept.
        matrix.postScale(target_width/watermark_width, target_height/watermark_height);
        watermark = Bitmap.createBitmap(watermark, 0, 0, watermark_width, watermark_height, matrix, true);

        //从画图中取出真实水印的宽高
        watermark_width=watermark.getWidth();
        watermark_height=watermark.getHeight();

        //创建新图片
        Bitmap tempBitmap= Bitmap.createBitmap(background_width, background_height,
                Bitmap.Config.ARGB_8888);
        //生成画布
        Canvas canvas=new Canvas(tempBitmap);

        //向位图中开始画入background的内容
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Horizontally centered, with the top edge 5/3 of the watermark height above the bottom.
        // For an 800x600 background and a 200x200 watermark, x = 300 and y = 600 - 1000/3 = 267,
        // which leaves 133 px below it.
        canvas.drawBitmap(watermark, (background_width - watermark_width) / 2,
                background_height - watermark_height*5/3, null);
        //保存全部图层
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // A fresh bitmap the size of the background; the bitmap passed in is not drawn on.
        return tempBitmap;
    }
}
