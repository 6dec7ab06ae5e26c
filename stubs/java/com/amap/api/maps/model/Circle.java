/* Stand-in for the AMap 3D map SDK (a renderer, not rebuilt: the real one needs native GL): a circle shown on a map. */
package com.amap.api.maps.model;

import android.view.View;

public final class Circle {
    private final CircleOptions options;
    private final View mapView;

    public Circle(CircleOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
    }

    public void setCenter(LatLng center) {
        options.center = center;
        mapView.invalidate();
    }

    public void setRadius(double radius) {
        options.radius = radius;
        mapView.invalidate();
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }
}
