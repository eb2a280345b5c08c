package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: Play services are missing on the device.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int errorCode) {
        // The code goes only into the message here, while the real class keeps it in a public
        // errorCode field.
        super("Google Play services are not available: " + errorCode);
    }
}
