/*
 * Builds a device description from the Android id, model, OS release and screen size, and compares
 * it with the copy last saved in SharedPreferences. resolveDeviceInfo must run first, because it
 * sets the current info and the changed flag that the getters return. resetDeviceInfo then saves
 * the current info, so the flag stays cleared until the device data differs again.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.nd.cloudatlas.data.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息，与上次记录的比较看是否变化
 */
public final class DeviceInfoResolver {
    private static final String PREF = "cloudatlas_device";
    private static final String KEY = "device_info";
    private static DeviceInfo sDeviceInfo;
    private static boolean sChanged;

    private DeviceInfoResolver() {
    }

    public static void resolveDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sDeviceInfo = new DeviceInfo(deviceId, Build.MODEL, Build.VERSION.RELEASE,
                dm.widthPixels + "x" + dm.heightPixels);
        String saved = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY, null);
        DeviceInfo last = null;
        if (saved != null) {
            try {
                last = DeviceInfo.fromJson(new JSONObject(saved));
            } catch (JSONException e) {
                last = null;
            }
        }
        // When nothing is saved or the saved copy cannot be parsed, last is null, so the info
        // counts as changed.
        sChanged = !sDeviceInfo.equals(last);
    }

    public static boolean isDeviceInfoChanged() {
        return sChanged;
    }

    public static DeviceInfo getDeviceInfo() {
        return sDeviceInfo;
    }

    /**
     * 记下当前设备信息，之后视为未变化
     */
    public static void resetDeviceInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        try {
            // apply writes asynchronously. The flag is cleared only after serialisation succeeds,
            // so a JSON failure leaves it set.
            prefs.edit().putString(KEY, sDeviceInfo.toJson().toString()).apply();
        } catch (JSONException e) {
            return;
        }
        sChanged = false;
    }
}
