/*
 * Handles the config response by storing the parsed config on the tracker. If cached segments
 * exist, it reuses them and notifies the listener. Otherwise it builds a segments URL from the new
 * config and sends a request whose reply goes to SegmentsCallback. Last, it copies the tracker's
 * dry-run flag to the network receiver.
 */
package com.tornerix.android.adm;

import com.tornerix.android.adm.parser.ConfigParser;
import com.tornerix.android.adm.request.ConfigRequest;
import com.tornerix.android.adm.request.RequestCallback;
import com.tornerix.android.adm.utils.LogUtils;
import com.tornerix.android.adm.utils.PreferencesHelper;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfigCallback implements RequestCallback {

	final KruxTracker tracker;

	ConfigCallback(KruxTracker tracker) {
		super();
		this.tracker = tracker;
	}

	@Override
	public final void onResponse(JSONObject response) {

		tracker.config = ConfigParser.parseConfig(response);

		JSONArray segments = PreferencesHelper.getCacheSegments(tracker.context,
				tracker.debug);

		if (segments != null) {
			tracker.segments = segments;
			if (tracker.segmentsListener != null) {
				tracker.segmentsListener.onSegmentsChange();
			}

		} else {
			// This branch runs only when no cached segments come back, and it must follow the
			// assignment above because buildUrl reads tracker.config.
			final String url = tracker.buildUrl(null, tracker.config.userDataUrl);

			LogUtils.i("Krux Segment URL: " + url);

			ConfigRequest configRequest = new ConfigRequest(tracker.requestQueue,
					url, new SegmentsCallback(tracker, url), tracker.debug);

			configRequest.send();

		}

		// The flag is synced on each config response, and the receiver reads it whenever
		// connectivity changes.
		tracker.networkReceiver.dryRun = tracker.dryRun;

	}
}
