/*
 * Pending task that sends one page view once the config has arrived. It adds fixed SDK markers,
 * the site URL from config, the page URL, an optional location, and device and locale details to
 * the params. It then builds the pixel URL through the tracker and either logs it in dry-run mode
 * or sends it.
 */
package com.tornerix.android.adm;

import android.os.Build;
import android.os.Bundle;

import com.tornerix.android.adm.request.ConfigRequest;
import com.tornerix.android.adm.request.PendingTask;
import com.tornerix.android.adm.utils.KruxLocation;
import com.tornerix.android.adm.utils.LogUtils;

import java.util.Locale;

final class PageViewRequest implements PendingTask {

	final KruxTracker tracker;
	final Bundle params;
	final String pageUrl;

	PageViewRequest(KruxTracker tracker, Bundle params, String pageUrl) {
		super();
		this.tracker = tracker;
		this.params = params;
		this.pageUrl = pageUrl;
	}

	@Override
	public final void execute() {
		/*
		 * Params added by android devices
		 */
		params.putString("_kcp_d", "android_mobile_sdk");
		// This reads tracker.config, so execute must run only after the config response has been
		// parsed.
		params.putString("_kcp_s", tracker.config.siteUrl);
		params.putString("_kcp_sc", pageUrl);

		/*
		 * Add location data when it is available
		 */
		KruxLocation kruxLocation = new KruxLocation(
				tracker.context, tracker.config.locationEnabled);

		// Coordinates are added only when a location was obtained; otherwise the long and lat
		// params are left out.
		if (kruxLocation.location != null) {
			params.putString("long", kruxLocation.longitude);
			params.putString("lat", kruxLocation.latitude);
		}

		/*
		 * Technology Elements that this tracker provides
		 */
		params.putString("tech_browser", "android_app");
		params.putString("tech_browser_lang", Locale.getDefault().getLanguage());
		params.putString("tech_device", Build.MODEL);
		params.putString("tech_manufacturer", Build.MANUFACTURER);
		// For example, an SDK_INT of 28 gives Android_28.
		params.putString("tech_os", "Android_"
				+ Integer.toString(Build.VERSION.SDK_INT));

		final String url = tracker.buildUrl(params, tracker.config.pixelUrl);
		if (tracker.dryRun) {
			LogUtils.i("KRUX SDK DRY RUN request that will be called Track Page URL :"
					+ url);
		} else {

			ConfigRequest req = new ConfigRequest(
					tracker.requestQueue, url, tracker.debug);
			req.send();
		}
	}
}
