package com.ralvebex.qutuitui.ui.views.widget.redpack;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Sprite that moves itself each time it is drawn, with a per-frame step that keeps growing.
 */
public class MovingSprite extends ParticleEffect {
    // Horizontal step factor; the offset added each frame is this times the frame count
    protected float speedX = -0.5f;
    // Vertical step factor; the offset added each frame is this times the frame count
    protected float speedY = 0.8f;

    public MovingSprite(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public void update() {
        finished = true;
    }

    @Override
    public void release() {
        super.release();
    }

    public void restart() {

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Position advances inside draw, so every draw call counts as one frame of motion.
        updatePosition();

        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, position[0], position[1], paint);
        }
        canvas.restore();
    }

    /**
     * Updates the position of the Sprite based on the sprites speed.
     */
    protected void updatePosition() {
        // frameCount rises before the step, so frame n moves by speed times n and the sprite
        // accelerates. Each sum is truncated toward zero: with speedY 0.8, frame 1 leaves a
        // positive y unchanged.
        frameCount++;
        // Calculate the new position of the sprite
        position[0] = (int) (position[0] + (speedX * frameCount));
        position[1] = (int) (position[1] + (speedY * frameCount));
    }
}
