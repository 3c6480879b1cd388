/*
 * Stores integer settings in a private shared preferences file named "sdp_common_font", with an
 * in-memory map in front of it. Until init supplies a context, getInt returns the given default
 * and putInt only updates the map, so nothing reaches or comes from disk.
 */
package com.nd.sdp.android.common.res.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum RememberHolder {
    INSTANCE;

    /**
     * Holds every value read or written so far; a null key makes ConcurrentHashMap throw
     * NullPointerException.
     */
    private Map<String, Integer> mCachedMap = new ConcurrentHashMap<>();

    private static final String KEY_SHARED_NAME = "sdp_common_font";
    private WeakReference<Context> mContext;

    RememberHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context) {
        if(context != null) {
            Context applicationContext = context.getApplicationContext();
            // Keeps the first application context until it is garbage-collected; later calls don't
            // replace a live one.
            if(mContext == null || mContext.get() == null) {
                mContext = new WeakReference<>(applicationContext);
            }
        }
    }

    private SharedPreferences getSharedPreferences() {
        if(mContext != null) {
            Context context = mContext.get();
            if (context != null) {
                return context.getSharedPreferences(KEY_SHARED_NAME , Context.MODE_PRIVATE);
            }
        }
        return null;
    }

    /**
     * A cached value wins over disk. On a miss with no context, defValue is returned without
     * caching, so a call after init still reads the file.
     */
    public int getInt(String key, int defValue) {
        if(mCachedMap.containsKey(key)) {
            defValue = mCachedMap.get(key);
        }else {
            SharedPreferences preferences = getSharedPreferences();
            if (preferences != null) {
                defValue = preferences.getInt(key, defValue);
                mCachedMap.put(key, defValue);
            }
        }
        return defValue;
    }

    /**
     * Writes only when the key is new or its value changed, e.g. putInt("size", 2) twice saves
     * once; apply() saves asynchronously.
     */
    public void putInt(String key, int value) {
        if(!mCachedMap.containsKey(key) || mCachedMap.get(key) != value) {
            mCachedMap.put(key, value);
            SharedPreferences preferences = getSharedPreferences();
            if (preferences != null) {
                preferences.edit().putInt(key, value).apply();
            }
        }
    }
}
