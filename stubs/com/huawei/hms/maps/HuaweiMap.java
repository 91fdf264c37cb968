// Stands in for com.huawei.hms.maps.HuaweiMap (Huawei maps SDK): keeps the markers, lines and camera the
// code sets, and has its MapView draw them; no tiles are fetched.
package com.huawei.hms.maps;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuaweiMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 3f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean indoorEnabled;

    HuaweiMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only stored: MapView paints the same plain background whatever the map type, traffic or
     * indoor setting, while the SDK changes the map it shows.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight(), density());
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
            cameraPosition = new CameraPosition(update.target, zoom);
        } else {
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float zoom = cameraPosition.zoom;
            // The zoom at which the box fills the view less the padding; kept as it was before layout.
            double spanX = Math.max(Projection.x(ne) - Projection.x(sw), 1e-9) * Projection.worldSize(0, density());
            double spanY = Math.max(Projection.y(sw) - Projection.y(ne), 1e-9) * Projection.worldSize(0, density());
            int freeX = view.getWidth() - 2 * update.padding;
            int freeY = view.getHeight() - 2 * update.padding;
            if (freeX > 0 && freeY > 0) {
                zoom = (float) Math.min(20, Math.log(Math.min(freeX / spanX, freeY / spanY)) / Math.log(2));
            }
            cameraPosition = new CameraPosition(center, zoom);
        }
        view.postInvalidate();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, () -> {
            markers.remove(marker[0]);
            view.postInvalidate();
        });
        markers.add(marker[0]);
        view.postInvalidate();
        return marker[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    /** Nothing is loaded, so the map counts as loaded once the main thread gets to it. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
