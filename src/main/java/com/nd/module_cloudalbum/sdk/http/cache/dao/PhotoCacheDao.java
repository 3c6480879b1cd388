package com.nd.module_cloudalbum.sdk.http.cache.dao;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cached photo list of one album (all pages loaded so far), kept for the app's run.
 */
public class PhotoCacheDao {

    private static final Map<String, List<PhotoExt>> CACHE = new ConcurrentHashMap<>();

    private final String mAlbumId;

    public PhotoCacheDao(String albumId) {
        mAlbumId = albumId == null ? "" : albumId;
    }

    /** The cached list, or null when none is held. */
    public List<PhotoExt> get() {
        List<PhotoExt> list = CACHE.get(mAlbumId);
        return list == null ? null : new ArrayList<>(list);
    }

    public void put(List<PhotoExt> photoExts) {
        CACHE.put(mAlbumId, new ArrayList<>(photoExts));
    }

    /** Drops the cached list, so the next load comes from the server. */
    public void refresh() {
        CACHE.remove(mAlbumId);
    }
}
