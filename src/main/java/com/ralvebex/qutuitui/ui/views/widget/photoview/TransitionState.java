/*
 * Holds an image transition's geometry: start and end rectangles, a clip rectangle, view bounds, a
 * pivot, start and end scale, and the scale type.
 */
package com.ralvebex.qutuitui.ui.views.widget.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 图片过渡状态
 */
public class TransitionState {
    RectF startRect = new RectF();
    RectF endRect = new RectF();
    RectF clipRect = new RectF();
    RectF viewBounds = new RectF();

    PointF pivot = new PointF();

    float startScale;
    float endScale;

    ImageView.ScaleType scaleType;

    public TransitionState(RectF startRect, RectF endRect, RectF clipRect,
                           RectF viewBounds, PointF pivot, float startScale,
                           float endScale, ImageView.ScaleType scaleType) {
        // Values are copied into this object's own rect and point instances, so later changes to
        // the caller's objects leave this state as it is.
        this.startRect.set(startRect);
        this.endRect.set(endRect);
        this.clipRect.set(clipRect);

        this.startScale = startScale;
        this.scaleType = scaleType;
        this.endScale = endScale;
        this.viewBounds.set(viewBounds);

        this.pivot.set(pivot);
    }
}
