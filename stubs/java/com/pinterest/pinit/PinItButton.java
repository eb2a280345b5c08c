package com.pinterest.pinit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Pinterest PinIt SDK's PinItButton: an ImageView that, when clicked, pins its image and link by
 * opening Pinterest's pin-create page for them (the partner id goes along), then tells its listener whether that
 * could be opened. In debug mode it logs each pin request.
 */
public class PinItButton extends ImageView {

    private static final String TAG = "PinItButton";
    private static final String PIN_CREATE_URL = "https://www.pinterest.com/pin/create/button/";

    private static String partnerId;
    private static boolean debugMode;

    private String imageUrl;
    private String url;
    private PinItListener listener;

    public PinItButton(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinIt();
            }
        });
    }

    public static void setPartnerId(String id) {
        partnerId = id;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(PinItListener listener) {
        this.listener = listener;
    }

    private void pinIt() {
        Uri.Builder pin = Uri.parse(PIN_CREATE_URL).buildUpon();
        if (url != null)
            pin.appendQueryParameter("url", url);
        if (imageUrl != null)
            pin.appendQueryParameter("media", imageUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, pin.build());
        intent.putExtra("com.pinterest.EXTRA_PARTNER_ID", partnerId);
        if (debugMode)
            Log.d(TAG, "pin it: " + intent.getData() + " partner " + partnerId);
        boolean completed;
        try {
            getContext().startActivity(intent);
            completed = true;
        } catch (ActivityNotFoundException e) {
            completed = false;
        }
        if (listener != null)
            listener.onComplete(completed);
    }
}
