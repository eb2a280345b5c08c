package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' GooglePlayServicesRepairableException: Play services need an update or to be
 * enabled before they can be used.
 */
public class GooglePlayServicesRepairableException extends Exception {

    /**
     * This takes only a message, while the real constructor also takes a status code and a repair
     * intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
