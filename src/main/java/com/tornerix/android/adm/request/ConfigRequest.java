package com.tornerix.android.adm.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tornerix.android.adm.utils.LogUtils;
import com.tornerix.android.adm.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A JSON GET request to the Krux servers, sent through the Volley queue.
 * Tasks given to runAfterConfig wait until the answer has arrived.
 */
public class ConfigRequest {

	/**
	 * Tag of every Krux request, so that NetworkReceiver can cancel them
	 */
	public static final String TAG = "KRUX_REQUEST";

	private final RequestQueue requestQueue;

	private final String url;

	private final RequestCallback callback;

	private final boolean debug;

	private boolean received = false;

	private final List<PendingTask> pendingTasks = new ArrayList<PendingTask>();

	public ConfigRequest(RequestQueue requestQueue, String url, boolean debug) {
		this(requestQueue, url, null, debug);
	}

	public ConfigRequest(RequestQueue requestQueue, String url,
			RequestCallback callback, boolean debug) {
		this.requestQueue = requestQueue;
		this.url = url;
		this.callback = callback;
		this.debug = debug;
	}

	public void send() {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (callback != null) {
							callback.onResponse(response);
						}
						received = true;
						for (PendingTask task : pendingTasks) {
							task.execute();
						}
						pendingTasks.clear();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (debug) {
							LogUtils.e("Krux SDK request failed: " + url + " " + error);
						}
					}
				});
		request.setTag(TAG);

		PreferencesHelper.requestTimes.put(url, System.currentTimeMillis());
		if (debug) {
			LogUtils.i("Krux SDK request: " + url);
		}
		requestQueue.add(request);
	}

	/**
	 * Runs the task now if the answer has arrived, otherwise when it arrives
	 */
	public void runAfterConfig(PendingTask task) {
		if (received) {
			task.execute();
		} else {
			pendingTasks.add(task);
		}
	}
}
