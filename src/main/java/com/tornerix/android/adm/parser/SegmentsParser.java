/*
 * Pulls the segments array out of a response at body.segments. It returns an empty array when the
 * response is null, when either key is missing, or when a value has the wrong type.
 */
package com.tornerix.android.adm.parser;

import com.tornerix.android.adm.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser, extracts the Segments coming from
 * obj["body"]["segments"]
 */
public final class SegmentsParser {


    public static JSONArray parseSegments(JSONObject objResponse) {
        JSONArray segmentArray = new JSONArray();

        if (objResponse == null) {
            return segmentArray;
        }

        try {
            if(objResponse.has("body")){
                JSONObject bodyObject = objResponse.getJSONObject("body");
                if(bodyObject.has("segments")) {
                    segmentArray = bodyObject.getJSONArray("segments");
                }
            }

        } catch (JSONException e) {
            // A wrong type lands here, and the empty array built above stays the result.
            LogUtils.e("Krux SDK parse segments error");
        }

        return segmentArray;
    }
}
