/* Stand-in for the AMap 3D map SDK (a renderer, not rebuilt: the real one needs native GL): makes camera moves. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
