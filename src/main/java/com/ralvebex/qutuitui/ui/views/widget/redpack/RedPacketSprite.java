/*
 * A red envelope that falls across the screen. It picks one of five images at random, scales it to
 * a random width and starts at a computed position. MovingSprite then drifts it left and down each
 * frame until it leaves the left edge.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.DensityUtils;

import java.util.Random;

public class RedPacketSprite extends MovingSprite {
    private int[] envelopeResIds = {R.mipmap.hongb0, R.mipmap.hongb1, R.mipmap.hongb2
            , R.mipmap.hongb3, R.mipmap.hongb4};

    private Random random3 = new Random();

    public RedPacketSprite(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
        active = true;
        int id = random3.nextInt(envelopeResIds.length);
        Bitmap origin = BitmapFactory.decodeResource(context.getResources(), envelopeResIds[id]);
        // nextInt is exclusive, so the width runs from 60 dp up to one pixel short of 90 dp; at
        // density 3 that is 180 to 269 px.
        width = DensityUtils.dp2px(context, 60) + random3.nextInt(DensityUtils.dp2px(context, 30));
        bitmap = scaleBitmap(origin, width, true);
        origin.recycle();
        height = bitmap.getHeight();
        position = computePosition(true, 0, 0);
    }
    @Override
    protected void updatePosition() {
        super.updatePosition();

        // The envelope is finished only once its right edge is left of x 0; with a 200 px image, x
        // = -201 ends it.
        if (position[0] + bitmap.getWidth() < 0) {
            finished = true;
        }
    }

    @Override
    public void restart() {
        super.restart();
        position = computePosition(true, 0, 0);
        // Resetting frameCount matters because MovingSprite's step grows with it; without the
        // reset, a restarted envelope would resume at full speed.
        frameCount = 0;
    }
}
