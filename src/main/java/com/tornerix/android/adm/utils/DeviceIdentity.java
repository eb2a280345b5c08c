package com.tornerix.android.adm.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The user identity sent along with every request: the advertising id,
 * looked up off the main thread. It stays null until known, or when the
 * user limits ad tracking.
 */
public class DeviceIdentity {

	public volatile String uniqueUserId;

	public Context context;

	public DeviceIdentity(Context context) {
		this.context = context;
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info info = AdvertisingIdClient
							.getAdvertisingIdInfo(appContext);
					if (info != null && !info.isLimitAdTrackingEnabled()) {
						uniqueUserId = info.getId();
					}
				} catch (Exception e) {
					LogUtils.e("Krux SDK advertising id unavailable: " + e);
				}
			}
		}).start();
	}
}
