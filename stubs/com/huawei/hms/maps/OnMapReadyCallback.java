// Stands in for com.huawei.hms.maps.OnMapReadyCallback (Huawei maps SDK).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
