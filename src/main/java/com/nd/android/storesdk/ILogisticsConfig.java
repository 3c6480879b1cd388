package com.nd.android.storesdk;

/**
 * Gives the logistics server's base URL (ends with "/").
 */
public interface ILogisticsConfig {
    String getLogisticsUrl();
}
