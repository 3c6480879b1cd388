/*
 * Process-wide wrapper over one private shared-preferences file, created lazily from the
 * application context. Strings read as empty when absent. Lists are stored as a JSON array string
 * and read back into a fresh list each time.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The store's saved settings: strings, and lists of strings kept as JSON arrays.
 */
public final class PreferenceStore {

    private static PreferenceStore sInstance;
    private final SharedPreferences mPrefs;

    private PreferenceStore(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("store_preference", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceStore(context);
        }
        return sInstance;
    }

    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public void setString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key parses as an empty array; a stored value that is not a JSON array
            // leaves the returned list empty.
            JSONArray array = new JSONArray(mPrefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException ignore) {
        }
        return list;
    }

    public void saveList(String key, java.util.List<String> list) {
        mPrefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
