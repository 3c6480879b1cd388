package com.nd.cloudatlas;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.RunningEnv;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集数据的保存：当前批次、待上报批次、运行环境和服务配置，存于 SharedPreferences。
 * 只在上报线程中调用。
 */
public final class CollectedDataPersister {
    private static final String PREF = "cloudatlas_data";
    private static final String KEY_CURRENT = "current_data";
    private static final String KEY_PENDING = "pending_data";
    private static final String KEY_ENV = "current_env";
    private static final String KEY_CONFIG = "serve_config";

    private static SharedPreferences sPrefs;
    private static CollectedData sCurrentData = new CollectedData();
    private static CollectedData sPendingData = new CollectedData();
    private static RunningEnv sCurrentEnv = new RunningEnv();
    private static ServeConfig sServeConfig;

    private CollectedDataPersister() {
    }

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        try {
            String s = sPrefs.getString(KEY_CURRENT, null);
            sCurrentData = s != null ? CollectedData.fromJson(new JSONObject(s)) : new CollectedData();
            s = sPrefs.getString(KEY_PENDING, null);
            sPendingData = s != null ? CollectedData.fromJson(new JSONObject(s)) : new CollectedData();
            s = sPrefs.getString(KEY_ENV, null);
            sCurrentEnv = s != null ? RunningEnv.fromJson(new JSONObject(s)) : new RunningEnv();
            s = sPrefs.getString(KEY_CONFIG, null);
            sServeConfig = s != null ? ServeConfig.fromJson(new JSONObject(s)) : null;
        } catch (JSONException e) {
            LogProxy.e("stored data unreadable, starting over", e);
            sCurrentData = new CollectedData();
            sPendingData = new CollectedData();
            sCurrentEnv = new RunningEnv();
        }
    }

    public static CollectedData getCurrentData() {
        return sCurrentData;
    }

    public static RunningEnv getCurrentEnv() {
        return sCurrentEnv;
    }

    public static long getCurrentDataCount() {
        return sCurrentData.count();
    }

    public static CollectedData getPendingData() {
        return sPendingData;
    }

    public static ServeConfig getServeConfig() {
        return sServeConfig;
    }

    public static void setServeConfig(ServeConfig config) {
        sServeConfig = config;
        if (sPrefs != null && config != null) {
            sPrefs.edit().putString(KEY_CONFIG, config.toJson().toString()).apply();
        }
    }

    public static void addDeviceInfoToCurrentData(DeviceInfo deviceInfo) {
        sCurrentData.getDeviceInfoList().add(deviceInfo);
        persistCurrentData();
    }

    /**
     * 当前批次并入待上报批次，当前批次清空
     */
    public static void mergeCurrentToPending() {
        sPendingData.addAll(sCurrentData);
        sCurrentData = new CollectedData();
        persistPendingData();
        persistCurrentData();
    }

    /**
     * 待上报批次已上报，清空
     */
    public static void clearPendingData() {
        sPendingData = new CollectedData();
        persistPendingData();
    }

    public static void persistCurrentData() {
        put(KEY_CURRENT, sCurrentData);
    }

    public static void persistCurrentEnv() {
        if (sPrefs != null) {
            try {
                sPrefs.edit().putString(KEY_ENV, sCurrentEnv.toJson().toString()).apply();
            } catch (JSONException e) {
                LogProxy.e(e.getMessage(), e);
            }
        }
    }

    private static void persistPendingData() {
        put(KEY_PENDING, sPendingData);
    }

    private static void put(String key, CollectedData data) {
        if (sPrefs != null) {
            try {
                sPrefs.edit().putString(key, data.toJson().toString()).apply();
            } catch (JSONException e) {
                LogProxy.e(e.getMessage(), e);
            }
        }
    }
}
