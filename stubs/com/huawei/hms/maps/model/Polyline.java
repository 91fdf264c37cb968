// Stands in for com.huawei.hms.maps.model.Polyline (Huawei maps SDK): a line HuaweiMap holds.
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /**
     * Copies only points, width and colour; the geodesic flag is dropped.
     */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
