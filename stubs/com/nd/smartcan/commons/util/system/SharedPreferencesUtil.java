// Stand-in: the platform's SharedPreferences wrapper (one preferences file per name).
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String DEFAULT_NAME = "smartcan_shared_prefs";

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }
}
