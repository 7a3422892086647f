// Stand-in for Google Maps (play-services-maps), whose map calls back only through Google Play services, which
// can't run here: the members TrackFragment and utils/Location/Common call (see SupportMapFragment).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
