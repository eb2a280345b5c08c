/*
 * Handles the segments response by parsing the segments onto the tracker. It caches them in
 * preferences with the request time recorded for this URL. It logs them in debug mode and notifies
 * the segments listener if one is set.
 */
package com.tornerix.android.adm;

import com.tornerix.android.adm.parser.SegmentsParser;
import com.tornerix.android.adm.request.RequestCallback;
import com.tornerix.android.adm.utils.LogUtils;
import com.tornerix.android.adm.utils.PreferencesHelper;

import org.json.JSONObject;

final class SegmentsCallback implements RequestCallback {

	final KruxTracker tracker;
	final String url;

	SegmentsCallback(KruxTracker tracker, String url) {
		super();
		this.tracker = tracker;
		this.url = url;
	}

	@Override
	public final void onResponse(JSONObject response) {

		LogUtils.i("Krux Segment result: " + response);

		// The parser returns an empty array, never null, when the response has no segments.
		tracker.segments = SegmentsParser.parseSegments(response);

		PreferencesHelper.setSegments(tracker.segments, PreferencesHelper.requestTimes
				.get(url), tracker.context);

		if (tracker.debug) {
			LogUtils.i("Krux SDK Segments " + tracker.segments.toString());
		}

		if (tracker.segmentsListener != null) {
			tracker.segmentsListener.onSegmentsChange();
		}

	}
}
