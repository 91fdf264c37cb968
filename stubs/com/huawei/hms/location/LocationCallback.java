// Stands in for com.huawei.hms.location.LocationCallback (Huawei location kit).
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
