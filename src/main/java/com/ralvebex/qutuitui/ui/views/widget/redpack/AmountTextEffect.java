/*
 * Draws a fixed amount label: a half-transparent white layer over the whole canvas with the text
 * centred on it in red, and update changes nothing.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ralvebex.qutuitui.utils.DensityUtils;

/**
 * 红包入账金额文字背景动画
 */
public class AmountTextEffect extends ParticleEffect {
    private Rect textBounds = new Rect();
    private Paint textPaint = new Paint();
    private String text;

    public AmountTextEffect(Context context, int canvasWidth, int canvasHeight) {
        super(context, canvasWidth, canvasHeight);

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(DensityUtils.dp2px(context, 35.0F));

        // Bounds of "000" are measured once and used to centre any text vertically.
        textPaint.getTextBounds("000", 0, 3, textBounds);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void update() {

    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(text))
            return;

        Paint backgroundPaint = new Paint();
        textPaint.setColor(Color.RED);
        backgroundPaint.setColor(Color.argb(127, 255, 255, 255));
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, backgroundPaint);

        // exactCenterY is negative because the bounds sit above the baseline, e.g. top -30 and
        // bottom 0 give -15, so the baseline lands 15 px below the middle and the digits centre
        // vertically; the trailing space is both measured and drawn.
        canvas.drawText(text + " ", (canvasWidth - textPaint.measureText(text + " ")) / 2f,
                canvasHeight / 2f - textBounds.exactCenterY(), textPaint);
    }
}
