package air.com.daydaycook.mobile.background_service.google_GCMService;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Handler when the GCM Token is update. This is different from receiving push message
 */
public class DDC_GCMInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";

    /**
     * Triggered when token is updated
     */
    @Override
    public void onTokenRefresh() {
        //Start sever request for GCM Token after token is refresh/created
        Intent intent = new Intent(this, DDC_GCMRegistrationIntentService.class);
        // This intent carries no extras, so the registration service fetches a token but skips
        // sending it to the server.
        startService(intent);
    }

}
