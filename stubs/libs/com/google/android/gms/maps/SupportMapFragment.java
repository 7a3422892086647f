// Stand-in for Google Maps (play-services-maps), whose map calls back only through Google Play services, which
// can't run here: the members TrackFragment and utils/Location/Common call. The map is a plain view: it keeps the
// camera's target and zoom, shows each marker as its icon (described by its title) and passes marker taps on.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        view.post(() -> {
            for (OnMapReadyCallback c : waiting) c.onMapReady(map);
            waiting.clear();
        });
        return view;
    }

    /** Hands the map to the callback on the main thread once the map's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else getView().post(() -> callback.onMapReady(map));
    }
}
