/*
 * Turns two-finger movement into rotation steps: on each move it compares the angle of the line
 * through the first two pointers with the angle from the previous event. It then reports the
 * difference, with the pointers' midpoint, to RotateListener.
 */
package com.ralvebex.qutuitui.ui.views.widget.photoview;

import android.view.MotionEvent;

/**
 * 图片旋转手势检测器
 */
public class RotateGestureDetector {
    private float x0, x1, y0, y1;
    private float lastSlope, currentSlope;
    /**
     * atan only spans -90 to 90 degrees, so a finger line passing vertical jumps by nearly 180;
     * steps above this limit are dropped.
     */
    private static final int MAX_ANGLE_DELTA = 120;// 最大转角
    private RotateListener sweepListener;

    public RotateGestureDetector(RotateListener listener) {
        this.sweepListener = listener;
    }

    /**
     * 传入触摸事件
     */
    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Resets the baseline when a pointer lands or lifts with two pointers in the
                // event.
                if (event.getPointerCount() == 2) {
                    lastSlope = computeSlope(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = computeSlope(event);
                    // Example: pointers at (0,0) and (100,100) give slope 1, or 45°; moving the
                    // second to (100,173) gives about 60°, so about 15 is reported.
                    double deltaAngle = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(lastSlope));

                    if (Math.abs(deltaAngle) <= MAX_ANGLE_DELTA) {
                        sweepListener.onRotate((float) deltaAngle, (x1 + x0) / 2, (y1 + y0) / 2);
                    }

                    lastSlope = currentSlope;
                }

                break;
        }
    }

    /**
     * Also stores both pointer positions for the midpoint. Equal x values give an infinite slope
     * (90°), or NaN if the points coincide, and a NaN step fails the limit check.
     */
    private float computeSlope(MotionEvent event) {
        x0 = event.getX(0);
        y0 = event.getY(0);

        x1 = event.getX(1);
        y1 = event.getY(1);

        return (y1 - y0) / (x1 - x0);
    }
}
