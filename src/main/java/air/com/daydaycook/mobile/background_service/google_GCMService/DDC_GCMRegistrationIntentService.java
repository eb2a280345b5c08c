package air.com.daydaycook.mobile.background_service.google_GCMService;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.server_request_callable.get.REG_GCM_INFO;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Service that handles registration to GCM and sends the GCM Token to server.
 */
public class DDC_GCMRegistrationIntentService extends IntentService {

	//Identify to get serializable class REG_GCM_INFO.Data from Generic deserialize class
	public static final String POST_RUNNABLE_DATA_TAG = "RegistrationIntentServiceRunnableData" ;
	//Identify to get string domain address from Generic deserialize class
	public static final String POST_RUNNABLE_DOMAIN_TAG = "RegistrationIntentServiceDomainData" ;	
	
    private static final String TAG = "RegIntentService";
    /**
     * Each entry is subscribed as "/topics/<name>".
     */
    private static final String[] TOPICS = {"global"};

    private final boolean debug = AppInfo.DebugMode.RegistrationIntentService ;
    
    //Contructor of this service, call name to the super constructor
    public DDC_GCMRegistrationIntentService() {
        // TAG also names the worker thread and serves as the lock object in onHandleIntent.
        super(TAG);
    }

    /**
     * Override service method when an Intent is detected
     */
    @Override
    protected void onHandleIntent(Intent intent) {	    	
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        // TAG is a string constant shared by all instances, so token fetches in this process run
        // one at a time.
        try {
            // Serialize token generation between service calls
            synchronized (TAG) {
                //Get token from google server
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);

                // Only reached when getToken did not throw
                DebugHelper.PrintMessage("RegIntentService GCM Registration Token: " + token, debug);

                // Send Token to DDC Server
                if (intent!=null) {
	                // A false result does not stop the pass; topics are still subscribed
	                // afterwards.
	                if (sendRegistrationToServer(intent, token)) {
	                	DebugHelper.PrintMessage("RegIntentService successfully sent Token to server : " + token, debug);
	                }
	                else {
	                	DebugHelper.PrintMessage("RegIntentService : fail to sent out token !", debug);
	                }
                }
                else {
                	DebugHelper.PrintMessage("RegIntentService : No intent found !", debug);
                }

                // Subscribe to topic channels
                subscribeTopics(token);

                // You should store a boolean that indicates whether the generated token has been sent to your server.
                // If the boolean is false, send the token to your server, otherwise your server should have already received the token.
                sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
            }

        } catch (Exception e) {
            // Mark the token as not sent if fetching the token or updating the registration failed
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify that registration has completed
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // Sent after both success and failure. Receivers read SENT_TOKEN_TO_SERVER to tell which
        // happened.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Send token to DDC Server
     * @param token
     * @return true if is send successfully
     */
    private boolean sendRegistrationToServer(Intent intent, String token)
    {   	
    	//Create a thread pool, to get result from async thread, and control of the thread count
    	ExecutorService executor = Executors.newSingleThreadExecutor();
    	
    	try {
    		// Nothing is sent, and false is returned, unless data is a REG_GCM_INFO.Data and
    		// domain is non-empty.
    		Serializable data = intent.getSerializableExtra(DDC_GCMRegistrationIntentService.POST_RUNNABLE_DATA_TAG) ;
    		String domain = intent.getStringExtra(DDC_GCMRegistrationIntentService.POST_RUNNABLE_DOMAIN_TAG);
    		if (data instanceof REG_GCM_INFO.Data && (domain!=null)&&(!domain.isEmpty()))
    		{
    			// Reset Token after deserialize intent, as stored intent will not have latest token
    			((REG_GCM_INFO.Data)data).setToken(token) ;
    			REG_GCM_INFO reg_gcm_info = new REG_GCM_INFO(domain, ((REG_GCM_INFO.Data)data)) ;
    			
    			//Submit the server request callable, its result is returned through future
    			final Future future = executor.submit(reg_gcm_info.getCallable()) ;
    			
    			//Because this part triggered from a separate thread, and is not main thread, this allow blocking method to be invoke
    	    	LinkedTreeMap maps = (LinkedTreeMap) future.get(60, TimeUnit.SECONDS);  
    	    	
    	    	/** Get STATUS out form server request mapping ***/
    	    	if ( ((HashMap) maps.get("data")).get("STATUS").equals("success") ) {
    	    		return true ;
    	    	}
    	    	else {
    	    		DebugHelper.PrintMessage("DDC_GCMRegistrationIntentService : Server return fails !", debug);
    	    	}
    			
    		}
    		else {
    			DebugHelper.PrintMessage("DDC_GCMRegistrationIntentService : Data rec'd is not in type, REG_GCM_INFO. OR Domain is Empty", debug);
    		}
    	}
		catch (TimeoutException e) {
			// After 60 s without a result the request is given up. shutdown() in finally does not
			// interrupt a callable that is still running.
			DebugHelper.PrintErrorMessage("DDC_GCMRegistrationIntentService -> sendRegistrationToServer : Terminated!");
			return false ;
		}
    	catch (Exception e) {
    		// Any other failure lands here and returns false, such as a missing "data" map or
    		// STATUS key, or a failed cast.
    		DebugHelper.PrintErrorMessage("DDC_GCMRegistrationIntentService -> sendRegistrationToServer -> runServerRequestCallable : " + e.toString());
    	}
    	finally {
    		//End thread
    		if (!executor.isShutdown()) {
    			// A new executor is made on every call, so it is shut down each time.
    			executor.shutdown();
    		}
    	}
    	

    	return false;
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        for (String topic : TOPICS) {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            // An IOException propagates to onHandleIntent, where the token is marked as not sent.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    //Keystore used by service to store and tagged
    public class QuickstartPreferences {

        /**
         * Key in the default SharedPreferences. It is true after a pass that completes and false
         * after any exception.
         */
        public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
        public static final String REGISTRATION_COMPLETE = "registrationComplete";
    }
}
