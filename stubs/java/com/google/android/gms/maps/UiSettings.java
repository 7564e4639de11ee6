// Stand-in for Google Play services Maps (not served): settings with no effect, as nothing is drawn.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean on) {
    }

    public void setMyLocationButtonEnabled(boolean on) {
    }

    public void setZoomControlsEnabled(boolean on) {
    }
}
