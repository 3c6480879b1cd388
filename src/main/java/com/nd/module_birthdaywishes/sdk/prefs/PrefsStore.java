/*
 * Keeps the module's settings in one private SharedPreferences file, reached through a single
 * lazily made instance; each getter falls back to the given default and each setter writes one
 * key.
 */
package com.nd.module_birthdaywishes.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The birthday wishes module's own preferences file.
 */
public final class PrefsStore {

    private static final String PREFS_NAME = "birthdaywishes_prefs";
    private static PrefsStore sInstance;

    private final SharedPreferences mPreferences;

    private PrefsStore(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; it is built from the
     * application context, so no activity is held.
     */
    public static synchronized PrefsStore getInstance() {
        if (sInstance == null) {
            sInstance = new PrefsStore(AppFactory.instance().getApplicationContext());
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background;
        // the string setter works the same way.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
