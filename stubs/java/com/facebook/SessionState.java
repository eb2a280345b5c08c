package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x SessionState: the states that the stand-in's Session goes through.
 */
public enum SessionState {
    CREATED,
    OPENED;

    public boolean isOpened() {
        return this == OPENED;
    }
}
