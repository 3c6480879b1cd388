// Stand-in: the Remember key-value store library (not served by Maven Central); keeps values in
// one SharedPreferences file named at init, with the members the program calls.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public final class Remember {
    private static SharedPreferences sPreferences;

    private Remember() {
    }

    public static synchronized void init(Context context, String sharedPrefsName) {
        sPreferences = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPreferences == null) {
            throw new IllegalStateException("Remember.init() was not called");
        }
        return sPreferences;
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
