/*
 * Enum singleton that holds two URL providers and asks them for a URL on each get call.
 */
package com.nd.android.storesdk;

/**
 * Holds the server URL providers the shop component hands over.
 */
public enum ConfigManager {
    INSTANCE;

    private IStoreConfig mStoreConfig;
    private ILogisticsConfig mLogisticsConfig;

    public void setStoreConfig(IStoreConfig config) {
        mStoreConfig = config;
    }

    public void setLogisticsConfig(ILogisticsConfig config) {
        mLogisticsConfig = config;
    }

    public String getStoreUrl() {
        // Returns null until a config is set. A provider that is set is asked anew each time, so
        // its URL can change between calls.
        return mStoreConfig == null ? null : mStoreConfig.getStoreUrl();
    }

    public String getLogisticsUrl() {
        return mLogisticsConfig == null ? null : mLogisticsConfig.getLogisticsUrl();
    }
}
