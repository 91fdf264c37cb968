// Stands in for com.huawei.hms.maps.model.MarkerOptions (Huawei maps SDK).
package com.huawei.hms.maps.model;

/**
 * Anchor and draggable are kept here but never reach Marker, so markers cannot be dragged and sit
 * centred, unlike the SDK.
 */
public class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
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
