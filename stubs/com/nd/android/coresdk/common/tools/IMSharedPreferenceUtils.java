// Stand-in: the IM core SDK's settings, kept in the SharedPreferences file "im_core_sdk".
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class IMSharedPreferenceUtils {

    private IMSharedPreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getContext().getSharedPreferences("im_core_sdk", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
