package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception of that name (not to be had here).
 */
public class GooglePlayServicesRepairableException extends Exception {
}
