/*
 * Keeps one Matrix onto which scale, rotation and pan gestures all post their changes. The first
 * scale or rotation copies the current image matrix, remembers the scale type and switches the
 * view to matrix mode. While that remembered type is set, one-finger drags pan; a double tap
 * restores it and clears it. Until setup() runs, touches go to the plain ImageView.
 */
package com.ralvebex.qutuitui.ui.views.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once setup() is called, zooms with two fingers, rotates with two fingers, pans
 * with one and returns to its scale type on a double tap. A single tap is a click.
 */
public class PhotoView extends ImageView implements RotateListener {
    private final Matrix matrix = new Matrix();
    /**
     * Null means no gesture has changed the image since setup or since the last double tap.
     */
    private ScaleType baseScaleType;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private GestureDetector gestureDetector;
    /**
     * Set only by setup(); the detectors are null until then.
     */
    private boolean enabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup() {
        enabled = true;
        rotateDetector = new RotateGestureDetector(this);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                toMatrix();
                // Scales about the fingers' focus point, e.g. a factor of 1.1 enlarges the image
                // by 10% around that point.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (baseScaleType != null) {
                    setScaleType(baseScaleType);
                    baseScaleType = null;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (baseScaleType != null && e2.getPointerCount() == 1) {
                    // Scroll distances are the previous position minus the current one, hence the
                    // negation.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /** Switches to the matrix scale type, starting from what the current scale type shows. */
    private void toMatrix() {
        if (baseScaleType == null) {
            baseScaleType = getScaleType();
            // Copying the image matrix keeps the picture where the old scale type placed it, so
            // the switch causes no jump.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public void onRotate(float degrees, float focusX, float focusY) {
        toMatrix();
        matrix.postRotate(degrees, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Every event goes to all three detectors, and the view consumes it, so parent views
        // receive none.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
