// Stand-in for Google Maps' UI settings (see SupportMapFragment): which gestures and controls the map allows.
package com.google.android.gms.maps;

public class UiSettings {

    boolean scrollGestures = true, zoomControls = true, zoomGestures = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
