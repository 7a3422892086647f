// Stand-in for Google Maps' map (see SupportMapFragment): camera, markers and the marker tap listener.
package com.google.android.gms.maps;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LatLng target;
    private float zoom;

    GoogleMap(FrameLayout view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves the camera at once; the callback hears that it finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        target = update.target;
        zoom = update.zoom;
        view.setContentDescription(target.latitude + "," + target.longitude + " zoom " + zoom);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        ImageView pin = new ImageView(view.getContext());
        pin.setImageBitmap(options.icon == null ? null : options.icon.bitmap);
        pin.setContentDescription(options.title);
        pin.setOnClickListener(v -> {
            // The listener's result is ignored here; in the library, returning false lets the map
            // centre on the marker and open its info window.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        view.addView(pin);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
