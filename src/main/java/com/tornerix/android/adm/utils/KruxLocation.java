/*
 * Picks the device's most recent last known location, and only when the config enables location.
 * It exposes that location and its coordinates as strings.
 */
package com.tornerix.android.adm.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last known location of the device, when the config enables
 * location and the app may read it
 */
public class KruxLocation {

	public Location location;

	public String longitude;

	public String latitude;

	public KruxLocation(Context context, boolean locationEnabled) {
		// When location is disabled, all three fields stay null.
		if (!locationEnabled) {
			return;
		}
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are checked. A fix wins when its time is later, so a 10:05
			// fix beats a 10:00 one.
			for (String provider : locationManager.getProviders(true)) {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null
						&& (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			LogUtils.e("Krux SDK no location permission");
		}
		if (location != null) {
			// Double.toString gives, for example, "2.35" for 2.35.
			longitude = Double.toString(location.getLongitude());
			latitude = Double.toString(location.getLatitude());
		}
	}
}
