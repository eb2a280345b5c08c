package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x FacebookException: an error of the Facebook service.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
