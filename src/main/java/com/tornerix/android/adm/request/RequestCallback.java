package com.tornerix.android.adm.request;

import org.json.JSONObject;

/**
 * Receives the JSON answer of a request sent by ConfigRequest
 */
public interface RequestCallback {

	public void onResponse(JSONObject response);

}
