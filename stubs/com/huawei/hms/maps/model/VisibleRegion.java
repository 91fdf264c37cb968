// Stands in for com.huawei.hms.maps.model.VisibleRegion (Huawei maps SDK).
package com.huawei.hms.maps.model;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
