package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil: the stand-ins of Play services (GCM, InstanceID,
 * AdvertisingIdClient) are part of the app on this host, so they are always available.
 */
public class GooglePlayServicesUtil {

    /**
     * This always gives SUCCESS and ignores the context, while the real method checks the device
     * and can answer other codes.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
