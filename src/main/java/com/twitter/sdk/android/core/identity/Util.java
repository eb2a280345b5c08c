/*
 * Checks for Android's main thread and posts work to it through one shared main-looper Handler.
 */
package com.twitter.sdk.android.core.identity;

import android.os.Handler;
import android.os.Looper;

final class Util
{
    private static final Handler mainHandler;
    
    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    private Util() {
    }
    
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    
    public static void runOnUiThread(final Runnable runnable) {
        // Always queues and returns at once, even when the caller is already on the main thread.
        Util.mainHandler.post(runnable);
    }
}
