/*
 * Persists AppConfigItem objects as JSON strings in a private SharedPreferences file, keyed by the
 * scanned address. save writes with apply, so the value is visible to get at once while the disk
 * write happens later.
 */
package com.nd.qrcode.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.qrcode.model.AppConfigItem;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;

/**
 * The app configs loaded by scanning, kept by their address in the app's preferences.
 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void save(String url, AppConfigItem item) {
        try {
            // If serialisation fails the error is only printed and nothing is stored.
            prefs().edit().putString(url, Json2Std.getObectMapper().writeValueAsString(item)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public AppConfigItem get(String url) {
        String json = prefs().getString(url, null);
        try {
            // A missing key and unreadable JSON both give null, so a caller can't tell them apart.
            return json == null ? null : Json2Std.getObectMapper().readValue(json, AppConfigItem.class);
        } catch (IOException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        // The preferences are fetched on each call from the application context, so the store
        // holds no Context of its own.
        return AppContextUtils.getContext().getSharedPreferences("qrcode_app_config", Context.MODE_PRIVATE);
    }
}
