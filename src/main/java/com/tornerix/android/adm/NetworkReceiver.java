/*
 * Reacts to connectivity broadcasts by saving the connected state in preferences and then starting
 * or stopping the shared request queue. In dry-run mode a reconnect does something else: it stops
 * the queue, logs and clears the URLs in the shared dry-run list, and cancels requests tagged
 * KRUX_REQUEST.
 */
package com.tornerix.android.adm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.tornerix.android.adm.utils.LogUtils;
import com.tornerix.android.adm.utils.PreferencesHelper;

import java.util.List;

/**
 * Network receiver that will allow or restrict our requests to the remote
 * servers Krux uses.
 * 
 */
public class NetworkReceiver extends BroadcastReceiver {

    boolean dryRun = false;

    private RequestQueue requestQueue;

    private List<String> dryRunRequests;

    public NetworkReceiver(RequestQueue requestQueue, List<String> dryRunRequests) {
        super();
        this.requestQueue = requestQueue;
        this.dryRunRequests = dryRunRequests;
    }

    @Override
    public void onReceive(final Context c, Intent intent) {

        // The extra defaults to false, so a broadcast that lacks it counts as connected.
        boolean conected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        PreferencesHelper.setConnection(c, conected);

        if (dryRun && conected) {
            // if is dry run and is connected then cancel all pending request calls
            this.requestQueue.stop();

            // print pending request
            if (dryRunRequests != null) {
                for (String url : dryRunRequests) {
                    LogUtils.i("KRUX SDK DRY RUN request that will be called: " + url);
                }
                dryRunRequests.clear();
            }

            // Cancelling by tag after the stop drops the queued requests rather than leaving them
            // for a later start to send.
            this.requestQueue.cancelAll("KRUX_REQUEST");
        } else {

            if (conected) {
                this.requestQueue.start();
            } else {
                this.requestQueue.stop();
            }

        }

    }
}
