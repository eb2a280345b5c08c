package com.pinterest.pinit;

/**
 * Stand-in for the Pinterest PinIt SDK's PinItListener: told whether a pin request went out.
 */
public class PinItListener {

    public void onComplete(boolean completed) {
    }
}
