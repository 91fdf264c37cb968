// Stands in for com.huawei.hms.maps.TextureMapView (Huawei maps SDK): the same stand-in map as MapView.
package com.huawei.hms.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
