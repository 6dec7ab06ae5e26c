/* Stand-in for the AMap 3D map SDK (a renderer, not rebuilt: the real one needs native GL): a marker shown on a map. */
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final View mapView;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        mapView.invalidate();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }

    public Bitmap getIcon(Resources resources) {
        return options.icon == null ? null : options.icon.getBitmap(resources);
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }
}
