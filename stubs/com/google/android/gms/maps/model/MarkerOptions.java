/*
 * Stand-in for Google Play services maps (a renderer, not served here with getMap()): a marker's builder; the
 * stand-in map draws no marker.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }
}
