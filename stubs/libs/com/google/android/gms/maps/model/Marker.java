// Stand-in for Google Maps' marker (see ../SupportMapFragment): the marker added from its options.
package com.google.android.gms.maps.model;

public final class Marker {

    public final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
