/*
 * Pages an album's photos from the album server. getPhotoExts fetches one page for a given offset
 * and limit. loadPhotoExtsWithCache runs on a new thread: when starting over it first shows the
 * album's cached list, then fetches the next 50 photos after those it holds and drops repeats by
 * photo id. It stores the merged list in the PhotoCacheDao and hands it to the listener on the
 * listener's handler.
 */
package com.nd.module_cloudalbum.sdk.service;

import android.os.Handler;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.http.AlbumHttp;
import com.nd.module_cloudalbum.sdk.http.cache.dao.PhotoCacheDao;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An album's photos from the album server, page by page, directly or through the album's cache.
 */
public final class PhotoRemoteApi {

    /** One page: {"items": [...]}. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PhotoExtList {
        public List<PhotoExt> items;
    }

    /**
     * Page size of the cached loader; each load asks for this many photos after those already
     * held.
     */
    private static final int CACHE_PAGE_SIZE = 50;

    private PhotoRemoteApi() {
    }

    /** GET /albums/{album_id}/photos?$offset&$limit&type&order. */
    public static List<PhotoExt> getPhotoExts(String albumId, OrderTypePhotos.PhotosType type,
            OrderTypePhotos.OrderType orderType, int offset, int count, AlbumOwner owner) throws ResourceException {
        ClientResource resource = AlbumHttp.resource(
                "/albums/${album_id}/photos?$offset=${offset}&$limit=${limit}&type=${type}&order=${order}", owner);
        resource.bindArgument("album_id", albumId);
        resource.bindArgument("offset", offset);
        resource.bindArgument("limit", count);
        resource.bindArgument("type", type == null ? "" : type.name().toLowerCase());
        resource.bindArgument("order", orderType == null ? "" : orderType.name().toLowerCase());
        PhotoExtList page = resource.get(PhotoExtList.class);
        // A null page or null items give an empty list, so callers can loop over the result
        // without checks.
        return page == null || page.items == null ? new ArrayList<PhotoExt>() : page.items;
    }

    /**
     * In the background: the cached list first (unless a refresh is asked for), then the next page
     * from the server appended to what is held (from the start when isNewStart), the whole list
     * cached and handed on; the listener hears on its handler.
     */
    public static void loadPhotoExtsWithCache(final PhotoCacheDao dao, final IListDataRetrieveListener<PhotoExt> listener,
            final String albumId, final OrderTypePhotos.PhotosType type, final OrderTypePhotos.OrderType orderType,
            final AlbumOwner owner, final boolean isNewStart, final boolean forceRefresh) {
        // Taken on the calling thread; every callback is posted to it, so the listener is never
        // called on the worker thread.
        final Handler handler = listener.getCallBackLooperHandler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // forceRefresh skips the cache completely: nothing is shown first, and no cached
                // photos form the base for the new page.
                final List<PhotoExt> cached = forceRefresh ? null : dao.get();
                // The cached list is shown early only when starting over; a load of more uses it
                // silently as the base instead.
                if (cached != null && isNewStart) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCacheDataRetrieve(cached, null, false);
                        }
                    });
                }
                try {
                    List<PhotoExt> all = new ArrayList<>();
                    // Starting over begins empty at offset 0. Loading more keeps the cached items
                    // and asks from their count, so 50 cached gives offset 50, limit 50 and up to
                    // 100 in all.
                    if (!isNewStart && cached != null) {
                        all.addAll(cached);
                    }
                    Set<String> ids = new HashSet<>();
                    for (PhotoExt item : all) {
                        ids.add(item.getPhoto().getPhotoId());
                    }
                    for (PhotoExt item : getPhotoExts(albumId, type, orderType, all.size(), CACHE_PAGE_SIZE, owner)) {
                        // Null items, items without a photo and ids already held are dropped, so
                        // an overlap with the previous page adds nothing twice. A null id is held
                        // like any other, so only the first photo without an id is kept.
                        if (item != null && item.getPhoto() != null && ids.add(item.getPhoto().getPhotoId())) {
                            all.add(item);
                        }
                    }
                    // The whole merged list replaces the cache, so the next load of more starts
                    // after it.
                    dao.put(all);
                    final List<PhotoExt> result = all;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener gets the whole list, not just the new page, and done()
                            // follows only on success.
                            listener.onServerDataRetrieve(result, null);
                            listener.done();
                        }
                    });
                } catch (final Exception e) {
                    // A failure in the fetch reaches the listener as onException, with no done()
                    // and the cache left as it was.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
            }
        }).start();
    }
}
