package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Stand-in for Google Play services' GcmPubSub: subscribes a registration token to a topic. As in the real library,
 * a subscription is an InstanceID token with the registration token as authorized entity and the topic as scope.
 */
public class GcmPubSub {

    private static final Pattern TOPIC_PATTERN = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    private final InstanceID instanceID;

    private GcmPubSub(Context context) {
        instanceID = InstanceID.getInstance(context);
    }

    public static GcmPubSub getInstance(Context context) {
        // This makes a new object on each call, where the real getInstance hands back one shared
        // instance.
        return new GcmPubSub(context);
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty())
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        if (topic == null || !TOPIC_PATTERN.matcher(topic).matches())
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        instanceID.getToken(registrationToken, topic, extras);
    }
}
