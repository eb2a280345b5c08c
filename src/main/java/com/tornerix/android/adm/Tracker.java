/*
 * Contract for trackers that report page views and events, chain to a next tracker, and are
 * stopped with onStop.
 */
package com.tornerix.android.adm;

import android.os.Bundle;

public interface Tracker {

	public boolean trackPageView(String pageUrl, Bundle params, Bundle data);

	public boolean fireEvent(String eventUid, Bundle params);

	public void addTracker(Tracker t);

	public void onStop();

	public Tracker getNextTracker();

}
