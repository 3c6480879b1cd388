package com.nd.module_cloudalbum.sdk.http.cache.dao;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the cached answers of the album server (activity covers); refresh() marks them stale, so the next read goes to the server.
 */
public final class HttpCacheManager {

    private static final HttpCacheManager INSTANCE = new HttpCacheManager();

    private final AtomicInteger mGeneration = new AtomicInteger();

    private HttpCacheManager() {
    }

    public static HttpCacheManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        mGeneration.incrementAndGet();
    }
}
