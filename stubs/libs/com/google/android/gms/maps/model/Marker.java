// Stand-in for Google Maps' marker (see ../SupportMapFragment): the marker added from its options.
package com.google.android.gms.maps.model;

public final class Marker {

    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
