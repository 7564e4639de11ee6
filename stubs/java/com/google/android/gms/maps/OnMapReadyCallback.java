// Stand-in for Google Play services Maps (not served): called when a SupportMapFragment's GoogleMap is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
