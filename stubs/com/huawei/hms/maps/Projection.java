// Stands in for com.huawei.hms.maps.Projection (Huawei maps SDK): Web Mercator between the camera and
// the view's pixels.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public android.graphics.Point toScreenLocation(LatLng latLng) {
        return new android.graphics.Point(
            (int) Math.round((x(latLng) - x(camera.target)) * worldSize + width / 2.0),
            (int) Math.round((y(latLng) - y(camera.target)) * worldSize + height / 2.0));
    }

    public LatLng fromScreenLocation(android.graphics.Point point) {
        double x = x(camera.target) + (point.x - width / 2.0) / worldSize;
        double y = y(camera.target) + (point.y - height / 2.0) / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    /**
     * Only latLngBounds is filled in; the SDK's VisibleRegion also carries the four corner points,
     * which this one lacks.
     */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(
            fromScreenLocation(new android.graphics.Point(0, height)),
            fromScreenLocation(new android.graphics.Point(width, 0))));
    }
}
