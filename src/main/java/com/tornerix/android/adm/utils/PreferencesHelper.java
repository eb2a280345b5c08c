package com.tornerix.android.adm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the user segments between runs, and the network state
 */
public final class PreferencesHelper {

	private static final String PREFS_NAME = "krux_prefs";

	private static final String SEGMENTS = "segments";

	private static final String SEGMENTS_TIME = "segments_time";

	private static final String CONNECTED = "connected";

	/**
	 * Cached segments are used for a day; offline, for as long as we stay
	 * offline
	 */
	private static final long SEGMENTS_TTL = 24 * 60 * 60 * 1000L;

	/**
	 * url -> time (ms) its request was sent
	 */
	public static Map<String, Long> requestTimes = new HashMap<String, Long>();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the cached segments, or null when there are none or they are
	 *         too old
	 */
	public static JSONArray getCacheSegments(Context context, boolean debug) {
		SharedPreferences prefs = prefs(context);
		String segments = prefs.getString(SEGMENTS, null);
		if (segments == null) {
			return null;
		}
		long age = System.currentTimeMillis() - prefs.getLong(SEGMENTS_TIME, 0);
		if (age > SEGMENTS_TTL && prefs.getBoolean(CONNECTED, true)) {
			if (debug) {
				LogUtils.i("Krux SDK cached segments expired");
			}
			return null;
		}
		try {
			if (debug) {
				LogUtils.i("Krux SDK cached segments " + segments);
			}
			return new JSONArray(segments);
		} catch (JSONException e) {
			LogUtils.e("Krux SDK cached segments unreadable");
			return null;
		}
	}

	/**
	 * @param requestTime
	 *            when the segments were asked for; now if unknown
	 */
	public static void setSegments(JSONArray segments, Long requestTime,
			Context context) {
		prefs(context).edit()
				.putString(SEGMENTS, segments.toString())
				.putLong(SEGMENTS_TIME, requestTime != null ? requestTime
						: System.currentTimeMillis())
				.commit();
	}

	public static void setConnection(Context context, boolean connected) {
		prefs(context).edit().putBoolean(CONNECTED, connected).commit();
	}
}
