package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the result codes of Play services checks.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
