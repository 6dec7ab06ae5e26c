/*
 * Geodesic and map helpers for the AMap SDK. computeDestination projects a point a given distance
 * and bearing from a start coordinate on the ellipsoid, and the random-point and move-south
 * helpers all go through it. The marker helpers build MarkerOptions; the current-location marker
 * uses an avatar cropped to a centred circle. The circle helpers feed into addStyledCircle, which
 * adds the overlay to the given map. Two band tables turn a radius in metres into a map zoom
 * level.
 */
package com.ralvebex.qutuitui.manager.location;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ralvebex.qutuitui.R;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/**
 * 定位地图工具类
 */
public class LocationMapUtils {

    // 长半轴
    public static double equatorialRadius = 6378137.0;
    // 短半轴
    private static double polarRadius = 6356752.3142;
    // 椭圆的扁率
    private static double flattening = 0.0033528106643315515;
    // 基础距离
    private static double baseDistance = 300.0;

    /**
     * 根据初始点、距离、角度计算目的地坐标
     *
     * @param longitude 初始点的经度
     * @param latitude  初始点的纬度
     * @param angle     方位角：从正北开始以度为单位顺时针方向
     * @param distance  距离（米）
     * @return 目的地坐标
     */
    public static LatLng computeDestination(double longitude, double latitude, double angle, double distance) {
        // Iterates the Vincenty direct formula on the ellipsoid set by the class constants: a and
        // b are the semi-major and semi-minor axes in metres, and f is the flattening.
        double a = equatorialRadius, b = polarRadius, f = flattening;
        double phi1 = toRadians(latitude), alpha1 = toRadians(angle);
        // U1 is the reduced latitude. cosU1 and sinU1 are derived from tanU1 as 1/sqrt(1+tan²).
        // sigma1 is the angle on the auxiliary sphere from the equator to the start point.
        double sinAlpha1 = sin(alpha1), cosAlpha1 = cos(alpha1), tanU1 = (1 - f) * tan(phi1), cosU1 = 1 / sqrt((1 + tanU1 * tanU1)), sinU1 = tanU1 * cosU1;
        double sigma1 = atan2(tanU1, cosAlpha1), sinAlpha = cosU1 * sinAlpha1, cosSqAlpha = 1 - sinAlpha * sinAlpha;
        // A and B are series coefficients in u², which grows as the path runs further from the
        // equator. They relate metres on the ellipsoid to the angle sigma on the auxiliary sphere.
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b), A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq))), B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double sinSigma = 0, cosSigma = 0, cos2SigmaM = 0;
        // sigma starts at the spherical estimate distance/(b·A). sigmaP starts at 2π so that the
        // first loop test passes for any ordinary distance.
        double sigma = distance / (b * A), sigmaP = 2 * Math.PI;
        // Repeats until sigma moves by at most 1e-12 rad between passes. With distance 0, sigma
        // and deltaSigma stay 0, so the loop exits after one pass and the start point comes back.
        while (abs(sigma - sigmaP) > 1e-12) {
            cos2SigmaM = cos(2 * sigma1 + sigma);
            sinSigma = sin(sigma);
            cosSigma = cos(sigma);
            double deltaSigma = B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2
                    * cos2SigmaM * cos2SigmaM) - B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4
                    * cos2SigmaM * cos2SigmaM)));
            // sigmaP keeps the previous estimate so the loop condition can measure convergence.
            sigmaP = sigma;
            sigma = distance / (b * A) + deltaSigma;
        }
        double tmp = sinU1 * sinSigma - cosU1 * cosSigma * cosAlpha1;
        // phi2 is the destination's geodetic latitude; the (1-f) factor converts back from reduced
        // latitude.
        double phi2 = atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha1, (1 - f)
                * sqrt(sinAlpha * sinAlpha + tmp * tmp));
        // lambda is the longitude difference on the auxiliary sphere; C and L then correct it to
        // the difference on the ellipsoid.
        double lambda = atan2(sinSigma * sinAlpha1, cosU1 * cosSigma - sinU1 * sinSigma
                * cosAlpha1);
        double C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
        double L = lambda - (1 - C) * f * sinAlpha * (sigma + C * sinSigma * (cos2SigmaM + C
                * cosSigma
                * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        double revAz = atan2(sinAlpha, -tmp);
        System.out.println(revAz);
        System.out.println(toDegrees(L) + longitude + "," + toDegrees(phi2));
        // LatLng takes latitude first. The longitude is the start longitude plus the offset, with
        // no wrapping into -180..180.
        return new LatLng(toDegrees(phi2), toDegrees(L) + longitude);
    }

    private static double toRadians(double degree) {
        // π·degree/180, e.g. 90 → π/2.
        return Math.PI * degree / 180.0;
    }

    private static double toDegrees(double radians) {
        // Inverse of toRadians, e.g. π → 180.
        return 180.0 * radians / Math.PI;
    }

    /**
     * 创建点坐标
     *
     * @param position  位置
     * @param mRawImage 头像图片
     */
    public static MarkerOptions createCurrentLocationMarker(LatLng position, Bitmap mRawImage) {
        // The cropped bitmap, not a resource, becomes the marker icon, anchored at its bottom
        // centre.
        return LocationMapUtils.createMarkerOptions(position, R.mipmap.icon_current_location, LocationMapUtils.cropToCircle(mRawImage));
    }

    /**
     * 在原图尺寸的画布中央绘制圆形头像，其余部分透明
     */
    public static Bitmap cropToCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The int division floors the radius, so a 101-pixel height gives 50.
        float roundPx = height / 2;
        int left, top, right, bottom;
        // Picks the largest centred square. For 200×100 that is left 50, top 0, right 150, bottom
        // 100 with radius 50; for a taller image the radius comes from the width instead.
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            top = (height - width) / 2;
            bottom = top + width;
            roundPx = width / 2;
            left = 0;
            right = width;
        } else {
            bottom = height;
            right = width;
            top = 0;
            left = 0;
        }

        // The output keeps the source size. ARGB_8888 has alpha and the canvas is cleared to alpha
        // 0, so pixels outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(left, top, right, bottom);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A rounded square whose corner radius is half its side is a circle; it serves as the
        // opaque mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the mask was drawn, so this must come after
        // drawRoundRect.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rects are the same, so the centred square is copied in place
        // without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static MarkerOptions createMarkerOptions(LatLng position, int resId, Bitmap mRawImage) {
        // Anchor (0.5, 1.0) puts the icon's bottom centre on the coordinate.
        return new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .position(position)
                .title("")
                .icon(BitmapDescriptorFactory.fromBitmap(mRawImage));
    }

    /**
     * View转Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED specs let the view choose its own size, which layout then applies. Without
        // measure and layout, a detached view is 0×0 and has nothing to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's drawing cache, at its laid-out size.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 使用可拖动的Marker来构建大头针的覆盖物
     */
    public static MarkerOptions createDraggableMarker(LatLng position) {
        return new MarkerOptions().position(position).draggable(true);
    }

    /**
     * 创建定位图标
     */
    public static MarkerOptions createMarkerWithIcon(LatLng latLng, int res_xx) {
        // Like createDraggableMarker, but with the given drawable resource as the icon.
        return new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(res_xx)).position(latLng).draggable(true);
    }

    /**
     * 返回某位置在方向上的随机生成的点位置
     */
    public static LatLng randomPointInBearing(LatLng position, double direction, double range) {
        // The distance is uniform in [150, range - 100) metres; for range 1000 it lies between 150
        // and 900. The bearing is used as given.
        double sortValue = (range - 250) * Math.random() + 150;
        return computeDestination(position.longitude, position.latitude, direction, sortValue);
    }

    /**
     * 返回position附近随机距离的点位置
     */
    public static LatLng randomNearbyPoint(LatLng position, double direction) {
        // The distance is 200 + direction plus up to 301 m, so with direction 0 it falls in [200,
        // 501). The bearing is random in [0, 360).
        double r = (200 + direction) + Math.random() * 301;// 随机一个距离
        return computeDestination(position.longitude, position.latitude, Math.random() * 360, r);// 随机方向
    }

    /**
     * 向正南方向移动指定距离（另加基础距离）
     */
    public static LatLng moveSouth(LatLng startPoint, double distance) {
        // Bearing 180 is due south. baseDistance (300 m) is always added, so distance 200 moves
        // the point 500 m.
        return computeDestination(startPoint.longitude, startPoint.latitude, 180.0, distance + baseDistance);
    }

    /**
     * 在地图上构造一个缺省半径的圈
     */
    public static Circle addCircle(AMap map, LatLng startPoint) {
        // The default radius is 500.
        return addCircleWithRadius(map, startPoint, 500);
    }

    /**
     * 在地图上构造一个指定半径的圈
     */
    public static Circle addCircleWithRadius(AMap map, LatLng startPoint, double radius) {
        int strokeColor = Color.parseColor("");
        int fillColor = Color.parseColor("");

        return addStyledCircle(map, startPoint, radius, strokeColor, fillColor, 2);
    }

    /**
     * 在地图上构造一个指定样式的圈
     */
    public static Circle addStyledCircle(AMap map, LatLng startPoint, double radius, int strokeColor, int fillColor, int strokeWideth) {
        return map.addCircle(new CircleOptions()
                .center(startPoint).radius(radius).strokeColor(strokeColor)
                .fillColor(fillColor).strokeWidth(strokeWideth));
    }

    /**
     * 如果marker位置发生变化，则更新位置
     */
    public static void updateMarkerPosition(Marker marker, LatLng point) {
        // A null marker is a no-op.
        if (marker == null) {
            return;
        }
        //判断当前marker位置和需要更新位置是否相同
        LatLng markPoint = marker.getPosition();
        // Skips setPosition when the point is unchanged; a marker with no position yet is always
        // set.
        if (markPoint != null && markPoint.equals(point)) {
            return;
        }
        marker.setPosition(point);
    }

    public static float meterToMapZoom(int radius) {
        // Each band lowers the zoom by up to one level across its width, then rounds. Radius 300
        // is 100 into the 200–500 band, so 15 - 100/300 ≈ 14.67 rounds to 15. Radius 75 gives
        // 16.5, which Math.round lifts to 17.
        float temp1 = 0;
        float temp2 = 0;
        if (radius <= 50) {
            return 17;
        } else if (radius > 50 && radius <= 100) {
            temp1 = radius - 50;
            temp2 = 50;
            return Math.round(1 + 16 - temp1 / temp2);
        } else if (radius > 100 && radius <= 200) {
            temp1 = radius - 100;
            temp2 = 100;
            return Math.round(1 + 15 - temp1 / temp2);
        } else if (radius > 200 && radius <= 500) {
            temp1 = radius - 200;
            temp2 = 300;
            return Math.round(1 + 14 - temp1 / temp2);
        } else if (radius > 500 && radius <= 1000) {
            temp1 = radius - 500;
            temp2 = 500;
            return Math.round(1 + 13 - temp1 / temp2);
        } else if (radius > 1000 && radius <= 2000) {
            temp1 = radius - 1000;
            temp2 = 1000;
            return Math.round(1 + 12 - temp1 / temp2);
        } else if (radius > 2000 && radius <= 5000) {
            temp1 = radius - 2000;
            temp2 = 3000;
            return Math.round(1 + 11 - temp1 / temp2);
        } else if (radius > 5000 && radius <= 10000) {
            temp1 = radius - 5000;
            temp2 = 5000;
            return Math.round(1 + 10 - temp1 / temp2);
        } else if (radius > 10000 && radius <= 20000) {
            temp1 = radius - 10000;
            temp2 = 10000;
            return Math.round(1 + 9 - temp1 / temp2);
        } else if (radius > 20000 && radius <= 30000) {
            temp1 = radius - 20000;
            temp2 = 10000;
            return Math.round(1 + 8 - temp1 / temp2);
        } else if (radius > 30000 && radius <= 50000) {
            temp1 = radius - 30000;
            temp2 = 20000;
            return Math.round(1 + 7 - temp1 / temp2);
        } else if (radius > 50000 && radius <= 100000) {
            temp1 = radius - 50000;
            temp2 = 50000;
            return Math.round(1 + 6 - temp1 / temp2);
        }
        // Reached only for a radius above 100000. temp1 and temp2 are still 0, so 0f/0f is NaN and
        // Math.round returns 0.
        return (float) Math.round(temp1 / temp2);
    }

    public static float toMeters(float mayZoom) {
        // Scales the zoom value by 12.5/1,000,000, e.g. 16 → 0.0002.
        return 12.5f * mayZoom / 1000000;
    }

    /**
     * 根据当前高德地图的定义，的等级转换。
     */
    public static int meterToZoomLevel(int radius) {
        // Each band maps to one whole level; e.g. 300 falls in (200, 500] and gives 14. A zero or
        // negative radius takes the first branch and gives 19.
        int zoom = 0;
        if (radius <= 10){
            zoom = 19 ;
        }else if (radius <= 25){
            zoom = 18 ;
        }else if (radius <= 50){
            zoom = 17 ;
        }else if (radius <= 100){
            zoom = 16 ;
        }else if (radius <= 200){
            zoom = 15 ;
        }else if (radius <= 500){
            zoom = 14 ;
        }else if (radius <= 1000){
            zoom = 13 ;
        }else if (radius <= 2000){
            zoom = 12 ;
        }else if (radius <= 5000){
            zoom = 11 ;
        }else if (radius <= 10000){
            zoom = 10 ;
        }else if (radius <= 20000){
            zoom = 9 ;
        }else if (radius <= 30000){
            zoom = 8 ;
        }else if (radius <= 50000){
            zoom = 7 ;
        }else if (radius <= 100000){
            zoom = 6 ;
        }else if (radius <= 200000){
            zoom = 5 ;
        }else if (radius <= 500000){
            zoom = 4 ;
        }else if (radius <= 1000000){
            zoom = 3 ;
        }else if (radius > 1000000){
            // Covers every radius left, so every int gets a level from some branch and the initial
            // 0 is never returned.
            zoom = 2 ;
        }
        return zoom;
    }
}
