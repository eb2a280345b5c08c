package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Stand-in for Google Play services' GcmReceiver: receives the GCM broadcast (com.google.android.c2dm.intent.RECEIVE)
 * and hands its action and extras on to the app's own service that filters that action (the app's GcmListenerService),
 * as the real receiver does.
 */
public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent.getAction());
        serviceIntent.setPackage(context.getPackageName());
        if (intent.getExtras() != null)
            serviceIntent.putExtras(intent.getExtras());
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(serviceIntent, 0);
        if (resolveInfo == null || resolveInfo.serviceInfo == null)
            return;
        serviceIntent.setComponent(new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
        context.startService(serviceIntent);
    }
}
