/*
 * Stand-in for Google Play services maps (a renderer, not served here with getMap()): the map's control switches,
 * which the stand-in map has none of.
 */
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
