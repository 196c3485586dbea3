/*
 * Stand-in for Google Play services maps (a renderer, not served here with getMap()): a camera move, which the
 * stand-in map doesn't draw.
 */
package com.google.android.gms.maps;

public class CameraUpdate {
}
