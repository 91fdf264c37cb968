// Stands in for com.huawei.hms.maps.model.BitmapDescriptor (Huawei maps SDK): a marker image by bitmap
// or drawable resource.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
