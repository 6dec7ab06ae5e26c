/* Stand-in for the AMap 3D map SDK (a renderer, not rebuilt: the real one needs native GL): how a marker is placed and drawn. */
package com.amap.api.maps.model;

public final class MarkerOptions {
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    LatLng position;
    String title;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
