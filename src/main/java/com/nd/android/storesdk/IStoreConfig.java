package com.nd.android.storesdk;

/**
 * Gives the shop server's base URL (ends with "/").
 */
public interface IStoreConfig {
    String getStoreUrl();
}
