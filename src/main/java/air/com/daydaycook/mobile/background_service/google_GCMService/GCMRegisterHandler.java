/*
 * Receives a broadcast and reads the registration service's sent-token flag from default shared
 * preferences, treating an absent flag as false.
 */
package air.com.daydaycook.mobile.background_service.google_GCMService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GCMRegisterHandler extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Handle intent as an GCM sender init
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		sharedPreferences.getBoolean(DDC_GCMRegistrationIntentService.QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);
	}
}
