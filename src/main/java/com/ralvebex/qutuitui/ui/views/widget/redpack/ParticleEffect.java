/*
 * Base for canvas effects: holds the canvas size, a bitmap with its paint and position, and a
 * random source. It adds helpers for start positions, hit testing and bitmap scaling, while
 * subclasses supply update and draw and set finished when done.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * 动画效果基类
 */
public abstract class ParticleEffect {
    public boolean finished = false;
    protected Bitmap bitmap;
    protected int canvasHeight;
    protected int height;
    protected int canvasWidth;
    protected int width;
    protected boolean active;
    protected int offsetX;

    protected Paint paint;

    protected Context context;
    protected Random random;
    protected int frameCount;
    protected int[] position = new int[2];
    private int touchRadius = 10;

    public ParticleEffect(Context context, int canvasWidth, int canvasHeight) {
        this.context = context;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        random = new Random();
        paint = new Paint();
    }

    /**
     * With isDisturbTop, x is drawn from canvasWidth/5 to canvasWidth/5 + 1.5·canvasWidth − 1,
     * e.g. 200 to 1699 for a width of 1000. Past the right edge, x becomes canvasWidth + width,
     * and y is always 0. Otherwise the start point is returned as given. Either way offsetX keeps
     * the chosen x.
     */
    protected int[] computePosition(boolean isDisturbTop, int startX, int startY) {
        int[] results = new int[2];

        if (isDisturbTop) {// 飘落
            offsetX = canvasWidth / 5 + random.nextInt((int) (canvasWidth * 1.5f));

            results[0] = offsetX;
            if (offsetX > canvasWidth) {
                results[0] = canvasWidth + width;
                results[1] = 0;
            }
        } else { // 偏移
            results[0] = startX;
            results[1] = startY;

            offsetX = startX;
        }

        return results;
    }

    /**
     * 是否包含某个点
     */
    public boolean containsPoint(float x, float y) {
        // Treats position as the top-left of a width by height box widened by touchRadius on each
        // side, e.g. position (50,50) with width 20 accepts x between 40 and 80, ends excluded.
        return (position[0] - touchRadius < x && (position[0] + touchRadius + width > x)) &&
                (position[1] - touchRadius < y && (position[1] + touchRadius + height > y));
    }

    public abstract void update();

    public abstract void draw(Canvas canvas);

    protected void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Recycles only the bitmap field.
     */
    public void release() {
        recycleBitmap(bitmap);
    }

    /**
     * 缩放图片
     */
    protected Bitmap scaleBitmap(Bitmap bitmap, int newWidth, boolean recycle) {
        // Height keeps the aspect ratio with integer division, e.g. 200x100 scaled to width 50
        // gives 25. With recycle true the source must not be used afterwards.
        int newHeight = newWidth * bitmap.getHeight() / bitmap.getWidth();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        if (recycle)
            bitmap.recycle();

        return scaledBitmap;
    }
}
