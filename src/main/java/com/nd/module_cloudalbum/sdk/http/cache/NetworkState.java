package com.nd.module_cloudalbum.sdk.http.cache;

/**
 * Whether album lists go through the local cache (a cached answer first, then the server's).
 */
public final class NetworkState {

    private static final NetworkState INSTANCE = new NetworkState();

    private final boolean mCacheEnabled = true;

    private NetworkState() {
    }

    public static NetworkState getInstance() {
        return INSTANCE;
    }

    public boolean isCacheEnabled() {
        return mCacheEnabled;
    }
}
