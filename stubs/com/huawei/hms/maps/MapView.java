// Stands in for com.huawei.hms.maps.MapView (Huawei maps SDK): a plain background with the map's lines
// as paths and its markers as dots, placed from the camera.
package com.huawei.hms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final HuaweiMap map = new HuaweiMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Left empty: this map draws whether or not the host forwards lifecycle calls, whereas the
     * SDK's MapView needs them forwarded, starting with onCreate, before it shows a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops map-ready callbacks not yet delivered. */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF1EFEA);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                android.graphics.Point p = projection.toScreenLocation(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF9800);
        // Every marker comes out as the same 5 dp orange dot centred on its position; the icon and
        // anchor the SDK would draw are ignored.
        for (Marker marker : map.getMarkers()) {
            android.graphics.Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(p.x, p.y, 5 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
