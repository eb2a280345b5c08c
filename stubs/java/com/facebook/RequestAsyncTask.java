package com.facebook;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK 3.x RequestAsyncTask: runs a request later on the main looper and calls its callback
 * there. The real one goes to the network on a background thread; the stand-in service answers locally.
 */
public class RequestAsyncTask {

    private final Request request;

    RequestAsyncTask(Request request) {
        this.request = request;
    }

    void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.executeAndCallBack();
            }
        });
    }
}
