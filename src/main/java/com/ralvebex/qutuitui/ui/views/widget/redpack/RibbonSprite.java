/*
 * A ribbon that falls like the envelopes. It uses one of two images chosen at random, scaled to a
 * fixed 140 dp width, with slightly larger steps, and it is finished once it clears the left edge.
 */
package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.DensityUtils;

import java.util.Random;

public class RibbonSprite extends MovingSprite {
    private int[] ribbonResIds = {R.mipmap.xian1, R.mipmap.xian2};

    private Random random2 = new Random();

    public RibbonSprite(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
        int id = random2.nextInt(ribbonResIds.length);
        Bitmap origin = BitmapFactory.decodeResource(context.getResources(), ribbonResIds[id]);
        int width = DensityUtils.dp2px(context, 140);
        bitmap = scaleBitmap(origin, width, true);
        position = computePosition(true, 0, 0);
        // The base defaults are -0.5 and 0.8, so these values make each per-frame step 20% larger
        // horizontally and 12.5% larger vertically; at frame 10 it moves by -6 and 9 px instead of
        // -5 and 8.
        speedX = -0.6f;
        speedY = 0.9f;
    }

    @Override
    protected void updatePosition() {
        super.updatePosition();
        if (position[0] + bitmap.getWidth() < 0) {
            finished = true;
        }
    }

    @Override
    public void restart() {
        super.restart();
        position = computePosition(true, 0, 0);
        frameCount = 0;
    }
}
