/*
 * Turns the "body" object of a config JSON answer into a ConfigKrux. Every error becomes a log
 * line instead of an exception, so callers always get a config object.
 */
package com.tornerix.android.adm.parser;

import com.tornerix.android.adm.model.ConfigKrux;
import com.tornerix.android.adm.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser, extracts the config coming from
 * obj["body"]
 */
public final class ConfigParser {


    public static ConfigKrux parseConfig(JSONObject objResponse) {
        ConfigKrux config = new ConfigKrux();

        // A null answer gives a fresh ConfigKrux with its default values, not null.
        if (objResponse == null) {
            return config;
        }

        // Each getString throws when its key is missing, and that ends the block. Fields read
        // before the missing key keep their values; later ones keep the ConfigKrux defaults. For
        // example, with no "site_url", the uuid and the pixel and event urls are set, while
        // siteUrl, userDataUrl and locationEnabled are not.
        try {
            JSONObject bodyObject = objResponse.getJSONObject("body");
            config.publisherUuid = bodyObject.getString("publisher_uuid");
            config.pixelUrl = bodyObject.getString("pixel_url");
            config.eventUrl = bodyObject.getString("event_url");
            config.siteUrl = bodyObject.getString("site_url");
            config.userDataUrl = bodyObject.getString("user_data_url");
            // Unlike the strings, this key may be absent; it then reads as false.
            config.locationEnabled = bodyObject.optBoolean("location_enabled", false);

        } catch (JSONException e) {
            LogUtils.e("Krux SDK parse config error");
        }

        return config;
    }
}
