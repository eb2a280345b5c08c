package com.facebook;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper: keeps the share dialog call that is pending in the Facebook app.
 */
public class UiLifecycleHelper {

    private FacebookDialog.PendingCall pendingFacebookDialogCall;

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        pendingFacebookDialogCall = pendingCall;
    }
}
