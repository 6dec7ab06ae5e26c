/* Stand-in for timqi's sectorprogressview library (not served): a ring whose arc, from the top clockwise, shows a percent. */
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private float percent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width, colors and start angle are fixed here and XML attributes are ignored; the
        // library reads them from its styleable attributes and draws a gradient arc.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF4545);
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100f, false, paint);
    }
}
