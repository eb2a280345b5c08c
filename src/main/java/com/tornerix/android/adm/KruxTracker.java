package com.tornerix.android.adm;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tornerix.android.adm.model.ConfigKrux;
import com.tornerix.android.adm.request.ConfigRequest;
import com.tornerix.android.adm.utils.DeviceIdentity;
import com.tornerix.android.adm.utils.UrlUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Head of a chain of trackers; each call is passed on to nextTracker, and the request itself waits
 * for the config response.
 */
public class KruxTracker implements Tracker {

	ConfigKrux config;

	/**
	 * Users segments
	 */
	JSONArray segments;

	Context context;

	/**
	 * Flag that determines if we show the logs
	 */
	boolean debug;

	/**
	 * Class that provides the user identity sent along with every request
	 */
	private DeviceIdentity deviceIdentity;

	/**
	 * Lib that provides basic HTTP functionality
	 */
	RequestQueue requestQueue;

	/**
	 * Class that listens for network change status and starts or stops the
	 * request queue accordingly
	 */
	NetworkReceiver networkReceiver;

	/**
	 * Listener from clients in charge of knowing when segments response has
	 * arrived
	 */
	SegmentsChangeListener segmentsListener;

	private Tracker nextTracker;

	boolean dryRun = false;

	private String publisherUuid;

	private ConfigRequest configRequest;

	/**
	 * @param context
	 *            This is the context our app uses
	 * @param publisherUuid
	 *            Key parameter for knowing publisher account that it belongs
	 *            to. If you don't send us this param we will not know which
	 *            data is yours
	 */
	public KruxTracker(final Context context, final String publisherUuid) {
		this(context, publisherUuid, false);
	}

	public KruxTracker(Context context, String publisherUuid, boolean debug) {
		this(context, publisherUuid, Volley.newRequestQueue(context), debug);
	}

	/**
	 * Before we start sending real events to Krux servers we are going to set
	 * up the following: 1) Init the user identity 2) Register for a
	 * NetworkReceiver, so we are informed when network status changes 3)
	 * Request the config; page views and events wait until it has arrived
	 */
	public KruxTracker(Context context, String publisherUuid,
			RequestQueue requestQueue, boolean debug) {

		this.publisherUuid = publisherUuid;
		this.context = context;
		this.debug = debug;

		// 1 Init the user identity
		deviceIdentity = new DeviceIdentity(context);

		// 2 Init the network receiver
		this.requestQueue = requestQueue;
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver(requestQueue,
				new ArrayList<String>());
		// From here on the receiver starts or stops the request queue as connectivity changes.
		context.registerReceiver(networkReceiver, intentFilter);

		// 3. create the config request
		String url = "https://cdn.krxd.net/controltag/config/"
				+ this.publisherUuid;

		Bundle extra = new Bundle();
		extra.putString("mobile", "1");
		// Adds mobile=1 to the config URL.
		url = UrlUtils.appendParams(url, extra);

		configRequest = new ConfigRequest(this.requestQueue, url,
				new ConfigCallback(this), debug);
		// Sent last because ConfigCallback writes back into this tracker, so its fields must
		// already be set.
		configRequest.send();

	}

	/**
	 * URL Builder
	 * 
	 * @param params
	 * @param url
	 * @return a valid URI from the params given. It takes into account
	 *         publisher uuid and user identity also
	 */
	final String buildUrl(Bundle params, String url) {
		// Needs config to be set, so it is only called from the config callback or from tasks run
		// after config. A null bundle is replaced by a new one; otherwise the caller's bundle gets
		// _kpid and _kuid added.
		if (params == null) {
			params = new Bundle();
		}

		params.putString("_kpid", config.publisherUuid);
		// falls back to the Android ID when no user id is known
		params.putString("_kuid", deviceIdentity.uniqueUserId != null
				? deviceIdentity.uniqueUserId
				: Settings.System.getString(
						deviceIdentity.context.getContentResolver(),
						"android_id"));

		return UrlUtils.appendParams(url, params);
	}

	/**
	 * Keys starting with "_k" keep their name; others get the prefix, e.g. "section" with "_kpa_"
	 * becomes "_kpa_section". Values go through String.valueOf, so a null value becomes "null".
	 */
	private static void copyParams(Bundle source, Bundle target, String prefix) {
		if (source != null) {
			for (String key : source.keySet()) {
				String value = String.valueOf(source.get(key));

				if (!key.startsWith("_k")) {
					key = prefix + key;
				}

				target.putString(key, value);
			}
		}
	}

	/**
	 * @param pageUrl
	 *            Page being tracked
	 * @param params
	 * @param data
	 * @return always true
	 */
	@Override
	public boolean trackPageView(final String pageUrl, Bundle params,
			Bundle data) {

		final Bundle combinedParams = new Bundle();

		copyParams(params, combinedParams, "_kpa_");
		// Data is copied second, so a "_k" key present in both bundles ends up with the data
		// value.
		copyParams(data, combinedParams, "_kua_");

		if (this.nextTracker != null) {
			// The next tracker gets the original bundles, not the prefixed copy.
			this.nextTracker.trackPageView(pageUrl, params, data);
		}

		// we will wait until we detect a config request
		configRequest.runAfterConfig(new PageViewRequest(this, combinedParams, pageUrl));

		return true;
	}

	/**
	 * User Event Tracking
	 * 
	 * @param eventUid
	 *            Event UID to be sent
	 * @param params
	 *            Params we want to pass along
	 * @return always true
	 */
	@Override
	public boolean fireEvent(final String eventUid, Bundle params) {

		if (params == null) {
			params = new Bundle();
		}

		// The caller's bundle is changed in place, and that same bundle goes to the next tracker
		// and to EventRequest.
		params.putString("event_uid", eventUid);

		if (this.nextTracker != null) {
			this.nextTracker.fireEvent(eventUid, params);
		}

		// we will wait until we detect a config request
		configRequest.runAfterConfig(new EventRequest(this, params));

		return true;
	}

	@Override
	public Tracker getNextTracker() {
		return nextTracker;
	}

	@Override
	public void addTracker(Tracker t) {
		// A non-null tracker is appended at the end of the chain; null cuts the link to the next
		// tracker.
		if (this.nextTracker != null && t != null) {
			this.nextTracker.addTracker(t);
		} else {
			this.nextTracker = t;
		}
	}

	/**
	 * Unlinks t, joins its successor to its parent, then stops t. Does nothing if t is this
	 * tracker or is not in the chain.
	 */
	public void stopTracker(Tracker t) {
		Tracker parent = this;

		Tracker current = this.getNextTracker();
		while (current != null) {
			if (current == t) {

				// Clear first: with a link already set, addTracker would append to the end instead
				// of replacing it.
				parent.addTracker(null);
				parent.addTracker(current.getNextTracker());
				current.addTracker(null);
				current.onStop();
				break;
			} else {
				parent = current;
				current = current.getNextTracker();
			}
		}
	}

	/**
	 * @return Segments associated to this device. Return NULL until the
	 *         segments have been loaded
	 */
	public JSONArray getSegments() {
		// Stays null until a cached or fetched segment list has been stored.
		return segments;
	}

	/**
	 * When enabled, requests are logged instead of being sent
	 */
	public void setDryRun(boolean b) {
		// Reaches the network receiver only when the config response is handled.
		dryRun = b;
	}

	/**
	 * Add a listener to get the moment when segments data has been changed
	 */
	public void setSegmentsChangeListener(SegmentsChangeListener l) {

		this.segmentsListener = l;
	}

	@Override
	public void onStop() {

	}

}
