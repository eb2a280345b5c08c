package com.tornerix.android.adm.utils;

import android.util.Log;

/**
 * Logs of the Krux SDK, under one tag
 */
public final class LogUtils {

	private static final String TAG = "KruxSDK";

	public static void i(String message) {
		Log.i(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
