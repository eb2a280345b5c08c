/*
 * Pending task that sends one event once the config has arrived. It builds the event URL from the
 * tracker's config plus the given params. In dry-run mode it only logs that URL; otherwise it
 * sends it through the tracker's request queue.
 */
package com.tornerix.android.adm;

import android.os.Bundle;

import com.tornerix.android.adm.request.ConfigRequest;
import com.tornerix.android.adm.request.PendingTask;
import com.tornerix.android.adm.utils.LogUtils;

final class EventRequest implements PendingTask {

	final KruxTracker tracker;
	final Bundle params;

	EventRequest(KruxTracker tracker, Bundle params) {
		super();
		this.tracker = tracker;
		this.params = params;
	}

	@Override
	public final void execute() {
		final String url = tracker.buildUrl(params, tracker.config.eventUrl);

		if (tracker.dryRun) {
			LogUtils.i("KRUX SDK DRY RUN request that will be called. Event URL: "
					+ url);
		} else {
			ConfigRequest eventRequest = new ConfigRequest(tracker.requestQueue, url,
					tracker.debug);

			eventRequest.send();
		}
	}
}
