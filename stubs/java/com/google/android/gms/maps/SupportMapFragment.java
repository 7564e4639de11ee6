// Stand-in for Google Play services Maps (not served): a plain FrameLayout whose GoogleMap goes to getMapAsync callbacks.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = new FrameLayout(inflater.getContext());
        if (map == null) map = new GoogleMap(view);
        map.view = view;
        deliver();
        return view;
    }

    /** The callback runs in a later main-thread message once this fragment's view exists, as on a real map. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) deliver();
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            while (!waiting.isEmpty()) waiting.remove(0).onMapReady(map);
            map.loaded();
        });
    }
}
