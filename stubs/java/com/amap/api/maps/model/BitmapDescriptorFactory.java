/* Stand-in for the AMap 3D map SDK (a renderer, not rebuilt: the real one needs native GL): makes marker icons. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}
