/*
 * Receives each rotation step in degrees with the two-finger midpoint as pivot.
 */
package com.ralvebex.qutuitui.ui.views.widget.photoview;

/**
 * 图片旋转监听器
 */
public interface RotateListener {
    void onRotate(float degrees, float focusX, float focusY);
}
