/*
 * View animation that rotates a view about the X, Y or Z axis using a Camera. It pivots on a fixed
 * centre and adds a depth translation that changes over the run. initialize creates the Camera, so
 * the framework must call it before applyTransformation. Each frame interpolates the angle, builds
 * the camera matrix and shifts it so the turn is about (centerX, centerY).
 */
package com.ralvebex.qutuitui.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    /**
     * Axis selectors compared with equals; any other value, including null, rotates about Z.
     */
    public static final Byte AXIS_X = 0x0;
    public static final Byte AXIS_Y = 0x1;
    public static final Byte AXIS_Z = 0x2;
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;
    private Byte axis;

    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depthZ, Byte axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear between the two angles by interpolated time; for example, 0 to 90 at time 0.5
        // gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's translate and rotate from piling onto the next
        // frame's.
        camera.save();
        // With reverse, depth grows from 0 to depthZ; otherwise it shrinks from depthZ to 0. For
        // example, depthZ 300 at time 0.25 gives 75 with reverse and 225 without.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        if (AXIS_X.equals(axis)) {
            camera.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {
            camera.rotateY(degrees);
        } else {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin first and back afterwards makes the rotation turn about
        // (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }


}
