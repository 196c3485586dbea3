/*
 * Stand-in for Google Play services maps (a renderer, not served here with getMap()): the map's control switches.
 */
package com.google.android.gms.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean compassEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
