/*
 * Collection settings sent by the server, at present a single auto-track switch, read from and
 * written to JSON under "auto_track_enable".
 */
package com.nd.cloudatlas.data;

import org.json.JSONObject;

/**
 * 服务端下发的采集配置
 */
public class ServeConfig {
    private boolean autoTrackEnable;

    public boolean isAutoTrackEnable() {
        return autoTrackEnable;
    }

    public static ServeConfig fromJson(JSONObject o) {
        ServeConfig config = new ServeConfig();
        // An absent value yields false, so auto-tracking stays off unless the server turns it on.
        config.autoTrackEnable = o.optBoolean("auto_track_enable", false);
        return config;
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("auto_track_enable", autoTrackEnable);
        } catch (org.json.JSONException e) {
            // a boolean always fits
        }
        return o;
    }
}
