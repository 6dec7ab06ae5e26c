/*
 * Draws a fixed countdown badge in the upper-left corner: a bitmap scaled to two-fifths of the
 * screen width with a red number centred on it. The owner pushes the value in through setCount and
 * calls draw each frame. update only marks the effect finished.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.DensityUtils;

public class CountdownSprite extends ParticleEffect {
    private Rect drawRect, textBounds = new Rect();
    private int count;
    private Rect sourceRect;
    private Paint textPaint;

    public CountdownSprite(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.coutdown);
        // Width is 40% of the screen and height keeps the bitmap's aspect ratio: a 1080 px screen
        // gives 432 px, and a 300x100 image becomes 432x144.
        int width = (int) ((float)screenWidth / 2.5f);
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        drawRect = new Rect(30, DensityUtils.dp2px(context, 10), width + 30, height + DensityUtils.dp2px(context, 10));
        sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(DensityUtils.sp2px(context, 20));
        textPaint.getTextBounds("000", 0, 3, textBounds);
    }

    @Override
    public void update() {
        finished = true;
    }

    @Override
    public void release() {
        super.release();
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!bitmap.isRecycled())
            canvas.drawBitmap(bitmap, sourceRect, drawRect, new Paint());
        
        // The text is placed by the measured size of "000", not of the current count, so its
        // anchor stays put as the digits change; adding half the text height to the centre y moves
        // the baseline below the middle.
        canvas.drawText(count + " ", drawRect.centerX() - textBounds.width() / 2, drawRect.centerY() + textBounds.height() / 2, textPaint);
    }
}
