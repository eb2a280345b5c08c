package com.tornerix.android.adm.utils;

import android.net.Uri;
import android.os.Bundle;

public final class UrlUtils {

	/**
	 * @return the url with every param appended, URL-encoded, to its query
	 */
	public static String appendParams(String url, Bundle params) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (String key : params.keySet()) {
			builder.appendQueryParameter(key, String.valueOf(params.get(key)));
		}
		return builder.build().toString();
	}
}
