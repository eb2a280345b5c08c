package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID: the app instance's tokens. A token is made (from random UUIDs) the
 * first time it is asked for an authorized entity and scope, and is kept in the app's preferences, so the same one is
 * answered until the app's data is cleared, as the real tokens are.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.appid";

    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * Extras are ignored and nothing goes over the network, so no IOException comes, unlike the
     * real call.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = store.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
                store.edit().putString(key, token).apply();
            }
            return token;
        }
    }
}
