// Stand-in for Google Play services Maps (not served): keeps overlays, camera and listeners; draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    // Package-private so that a test helper in this package can read them. Overlays in the order added.
    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    OnCameraChangeListener cameraListener;
    OnMarkerClickListener markerListener;
    OnMapClickListener clickListener;
    OnMapLoadedCallback loadedCallback;
    boolean ready;
    View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    // The size a projection uses while the view has none: the last one given to newLatLngBounds.
    private int width = 480, height = 800;
    private final UiSettings ui = new UiSettings();
    private final Handler main = new Handler(Looper.getMainLooper());

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, polygons);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, polylines);
    }

    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
    }

    /** Moves at once (zoom kept within 2..21); the camera listener then gets the new position in a later main-thread message. */
    public void moveCamera(CameraUpdate update) {
        final CameraPosition p = camera = new CameraPosition(update.position.target, Math.max(2, Math.min(21, update.position.zoom)));
        if (update.width > 0) {
            width = update.width;
            height = update.height;
        }
        main.post(() -> {
            if (cameraListener != null) cameraListener.onCameraChange(p);
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        boolean sized = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        return new Projection(camera, sized ? view.getWidth() : width, sized ? view.getHeight() : height);
    }

    public UiSettings getUiSettings() {
        return ui;
    }

    public void setMyLocationEnabled(boolean on) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** Called once: right after the ready callbacks, or in a later message when set after that. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (ready) main.post(this::loaded);
    }

    void loaded() {
        ready = true;
        OnMapLoadedCallback c = loadedCallback;
        loadedCallback = null;
        if (c != null) c.onMapLoaded();
    }
}
