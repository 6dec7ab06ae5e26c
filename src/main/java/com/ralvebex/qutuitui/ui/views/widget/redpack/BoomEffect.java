/*
 * Grows the explosion image from a tenth of its width toward full width, centred on the point from
 * setPosition, and sets finished once the scale reaches 1.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.DensityUtils;

/**
 * 开爆后红包爆炸效果
 */
public class BoomEffect extends ParticleEffect {
    private Bitmap scaledBitmap;
    private float scale = 0.1f;

    public BoomEffect(Context context, int canvasWidth, int canvasHeight) {
        super(context, canvasWidth, canvasHeight);

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.boom);
        // The decoded image is scaled to 100 dp wide with its aspect ratio kept, and the original
        // is recycled.
        bitmap = scaleBitmap(bitmap, DensityUtils.dp2px(context, 100.0F), true);
    }

    public void setPosition(int x, int y) {
        position[0] = x;
        position[1] = y;
    }

    @Override
    public void update() {

    }

    @Override
    public void draw(Canvas canvas) {
        // The scale grows by 0.1 on each draw rather than in update, so the effect runs about ten
        // draw calls; the check comes first, so the call after full size draws nothing.
        if (scale >= 1) {
            finished = true;
        } else {
            canvas.save();

            int width = (int) (bitmap.getWidth() * scale);
            scale += 0.1f;

            scaledBitmap = scaleBitmap(bitmap, width, false);

            canvas.drawBitmap(scaledBitmap, position[0] - scaledBitmap.getWidth() / 2,
                    position[1] - scaledBitmap.getHeight() / 2, paint);
            canvas.restore();
        }
    }
}
