// Stand-in: the news view library's settings store (com.nd.social.nnv, not served by a registry):
// the news component's properties kept in the app's SharedPreferences "news_property".
package com.nd.social.nnv.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PropertySp {

    private static PropertySp sInstance;

    private final SharedPreferences mPrefs;

    private PropertySp(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("news_property", Context.MODE_PRIVATE);
    }

    public static synchronized PropertySp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertySp(context);
        }
        return sInstance;
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }
}
