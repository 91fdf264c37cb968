// Stands in for com.huawei.hms.maps.model.Marker (Huawei maps SDK): a marker HuaweiMap holds until removed.
package com.huawei.hms.maps.model;

public class Marker {
    private final LatLng position;
    private final Runnable onRemove;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.position = options.position;
        this.icon = options.icon;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        onRemove.run();
    }
}
