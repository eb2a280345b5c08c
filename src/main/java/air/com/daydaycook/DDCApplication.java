/*
 * Application-wide setup: installs MultiDex, loads the locale code, and for every activity created
 * starts the push registration service when Play Services are available. While an activity is
 * resumed it also listens for the local registrationComplete broadcast, using one shared receiver.
 */
package air.com.daydaycook;

import air.R;
import air.com.daydaycook.mobile.background_service.google_GCMService.DDC_GCMRegistrationIntentService;
import air.com.daydaycook.mobile.background_service.google_GCMService.GCMRegisterHandler;
import air.database.UserInfoHelper;
import air.functional_class.DebugHelper;
import air.functional_class.GeneralChecker;
import air.global_variable_set.Globals;
import air.handler.ActivityStatusHandler;
import air.server_request_callable.get.REG_GCM_INFO;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

public class DDCApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Filled from the app_local_code resource in onCreate and read statically through
     * get_local_code, which maps null to an empty string.
     */
    private static String local_code = "";
    private GCMRegisterHandler gcm_receiver = null;

    public static String get_local_code() {
        return local_code == null ? "" : local_code;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before classes from secondary dex files
        // are loaded. The lifecycle callbacks are registered here so that even the first activity
        // is seen.
        MultiDex.install(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        local_code = this.getResources().getString(R.string.app_local_code);

        if (ActivityStatusHandler.init(this) == null)
            DebugHelper.PrintErrorMessage("ActivityStatusHandler init success !");

        getApplicationContext().getPackageName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs for each created activity, so registration is requested repeatedly. Any exception,
        // including one from reading user info, is only logged.
        try {
            if (GeneralChecker.CheckPlayServices(activity)) {
                Intent intent = new Intent(this, DDC_GCMRegistrationIntentService.class);
                intent.putExtra("RegistrationIntentServiceDomainData", Globals.GetAppDomain(this));
                // The extras carry the app domain, plus the device id, device name, user id and
                // password packed in a REG_GCM_INFO.Data for the service to use.
                intent.putExtra("RegistrationIntentServiceRunnableData", new REG_GCM_INFO.Data(Globals.GetDeviceID(this), Globals.GetDeviceName(), UserInfoHelper.GetUserID(this), UserInfoHelper.GetPassword(this)));
                startService(intent);
            } else DebugHelper.PrintErrorMessage("Play Service does not support this device !");
        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("Service Bound Activity -> OnCreate -> DDC_GCMRegistrationIntentService : " + e.getMessage());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
            // One receiver instance is reused. Resume registers it and pause unregisters it, so
            // registrations stay paired as activities move in and out of the foreground.
            if(gcm_receiver == null) gcm_receiver = new GCMRegisterHandler();
            LocalBroadcastManager.getInstance(this).registerReceiver(gcm_receiver,
                    new IntentFilter("registrationComplete"));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(gcm_receiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(gcm_receiver);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
