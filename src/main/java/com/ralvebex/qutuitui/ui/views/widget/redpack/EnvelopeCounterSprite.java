/*
 * Draws a fixed counter badge in the upper-right corner: a bitmap scaled to one third of the
 * screen width with a red number over its centre. The count is set from outside through setCount.
 * update does nothing, so the effect never flags itself finished.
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

public class EnvelopeCounterSprite extends ParticleEffect {
    private Rect drawRect, textBounds = new Rect();
    private int count;
    private Rect sourceRect;
    private Paint textPaint;
    
    public EnvelopeCounterSprite(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.hbs);
        int width = (int) ((float)screenWidth / 3f);
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        // Right-aligned with a 30 px margin: on a 1080 px screen the badge is 360 px wide, spans x
        // 690 to 1050 and starts 10 dp from the top.
        drawRect = new Rect(screenWidth - width - 30, DensityUtils.dp2px(context, 10), screenWidth - 30, height + DensityUtils.dp2px(context, 10));
        sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(DensityUtils.sp2px(context, 20));
        textPaint.getTextBounds("000", 0, 3, textBounds);
    }

    @Override
    public void update() {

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
        // The offset uses the bounds of "000" measured in the constructor, so the number stays
        // anchored at the same spot whatever its digit count.
        canvas.drawText(count + " ", drawRect.centerX() - textBounds.width() / 2, drawRect.centerY() + textBounds.height() / 2, textPaint);
    }
}
