/*
 * Shows one salon on a Google map. The salon and the user's location come from the fragment
 * arguments, or from the hosting activity's intent extras when there are none. The camera is then
 * centred on the salon, and a marker is added whose snippet is the distance that LocationUtils
 * computes from the user. If any needed value is missing, the NullPointerException handler sends
 * the user home instead of drawing the map.
 */
package com.zenrito.android.map.fragments;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrito.android.models.Salon;
import com.zenrito.android.util.LocationUtils;
import com.zenrito.android.util.NavigationUtils;

import org.parceler.Parcels;

public class CustomMapFragment extends SupportMapFragment {
    LatLng salonPosition;
    Salon salon;
    Location userLocation;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();

        try {
            if (arguments == null) {
                // This fallback is used when the fragment has no arguments. If the intent has no
                // extras either, arguments stays null and the next read throws into the catch
                // below.
                arguments = getActivity().getIntent().getExtras();
            }

            salon = Parcels.unwrap(arguments.getParcelable("salon"));
            userLocation = arguments.getParcelable("location");
            // A missing salon or salon location throws here too.
            salonPosition = new LatLng(salon.getLocation().getLat(), salon.getLocation().getLon());
        } catch (NullPointerException ex) {
            NavigationUtils.goToHome(getActivity());
            // Returning here skips the map setup, which would otherwise dereference the unset
            // salonPosition and salon.
            return;
        }

        GoogleMap map = getMap();
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        // The camera starts centred on the salon at zoom level 16.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(salonPosition, 16));
        map.getUiSettings().setCompassEnabled(true);

        // The salon's coordinates are copied into a Location so LocationUtils.getDistance can
        // compare them with the user's Location; the provider string is only a label.
        Location location = new Location("Provider");
        location.setLatitude(salon.getLocation().getLat());
        location.setLongitude(salon.getLocation().getLon());

        map.addMarker(new MarkerOptions().position(salonPosition)
                .title(salon.getName())
                .snippet(LocationUtils.getDistance(userLocation, location)));

    }

}
