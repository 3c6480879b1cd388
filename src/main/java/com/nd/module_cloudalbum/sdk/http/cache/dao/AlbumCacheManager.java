package com.nd.module_cloudalbum.sdk.http.cache.dao;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the cached album lists; refresh() marks them stale, so the next read goes to the server.
 */
public final class AlbumCacheManager {

    private static final AlbumCacheManager INSTANCE = new AlbumCacheManager();

    private final AtomicInteger mGeneration = new AtomicInteger();

    private AlbumCacheManager() {
    }

    public static AlbumCacheManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        mGeneration.incrementAndGet();
    }
}
