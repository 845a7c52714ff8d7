/*
 * Stand-in for Google Play services (not the real library): only the members this app calls,
 * so that the app builds and runs where Play services cannot be had.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
