/*
 * Stand-in for Google Play services (not the real library): only the members this app calls,
 * so that the app builds and runs where Play services cannot be had.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
