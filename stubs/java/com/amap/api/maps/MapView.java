/* Stand-in for the AMap 3D map SDK (a renderer, not rebuilt: the real one needs native GL): a plain View that draws the map's circles and markers and reports marker taps
   around the camera centre (Web Mercator scale: 256 px tiles at the zoom level). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Draws only circles and markers over a plain background, unlike the AMap SDK's MapView, which
 * renders the map itself.
 */
public class MapView extends View {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here; in the AMap SDK, onCreate creates the map and onResume and onPause resume and
     * pause its rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only empties the marker and circle lists; the SDK's onDestroy releases the map.
     */
    public void onDestroy() {
        map.markers.clear();
        map.circles.clear();
    }

    /** Screen pixels per metre at the camera's latitude. */
    private double pixelsPerMeter() {
        double density = getResources().getDisplayMetrics().density;
        return 256 * density * Math.pow(2, map.zoom) / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(map.target.latitude)));
    }

    private float screenX(LatLng point) {
        double meters = (point.longitude - map.target.longitude) / 360 * EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(map.target.latitude));
        return (float) (getWidth() / 2.0 + meters * pixelsPerMeter());
    }

    private float screenY(LatLng point) {
        double meters = (point.latitude - map.target.latitude) / 360 * EARTH_CIRCUMFERENCE;
        return (float) (getHeight() / 2.0 - meters * pixelsPerMeter());
    }

    /** A tap that lands on a marker's icon (the topmost one) goes to the map's marker click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed and only a lifted finger on a marker acts, so gestures never pan
        // or zoom, unlike the SDK.
        if (event.getAction() != MotionEvent.ACTION_UP || map.onMarkerClickListener == null) {
            return true;
        }
        float radius = 16 * getResources().getDisplayMetrics().density;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon(getResources());
            float w = icon != null ? icon.getWidth() : radius;
            float h = icon != null ? icon.getHeight() : radius;
            float left = screenX(marker.getPosition()) - w * marker.getAnchorU();
            float top = screenY(marker.getPosition()) - h * marker.getAnchorV();
            if (event.getX() >= left && event.getX() <= left + w && event.getY() >= top && event.getY() <= top + h) {
                map.onMarkerClickListener.onMarkerClick(marker);
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : map.circles) {
            float x = screenX(circle.getCenter());
            float y = screenY(circle.getCenter());
            float r = (float) (circle.getRadius() * pixelsPerMeter());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(x, y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(x, y, r, paint);
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float x = screenX(marker.getPosition());
            float y = screenY(marker.getPosition());
            Bitmap icon = marker.getIcon(getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() * marker.getAnchorU(), y - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFFF4545);
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
