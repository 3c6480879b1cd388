/*
 * Fetches one owner's photo from the album server in the image size stored for that owner. The
 * size map is shared by every instance: setImageSize writes it, getPhoto reads it, and an owner
 * with no stored size gets ORIGIN.
 */
package com.nd.module_cloudalbum.sdk.http;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.ImageSize;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An owner's photo from the album server, in the image size set for that owner.
 */
public class AlbumPhotoService {

    private static final Map<String, ImageSize> SIZES = new ConcurrentHashMap<>();

    private final AlbumOwner mOwner;

    private AlbumPhotoService(AlbumOwner owner) {
        mOwner = owner;
    }

    /**
     * Owners match by uri and type, so ("g:7", "group") gives "g:7|group", and a null part becomes
     * the text "null".
     */
    private static String key(AlbumOwner owner) {
        return owner.getUri() + "|" + owner.getType();
    }

    public static void setImageSize(AlbumOwner owner, ImageSize size) {
        SIZES.put(key(owner), size);
    }

    public static AlbumPhotoService getPhotoService(AlbumOwner owner) {
        return new AlbumPhotoService(owner);
    }

    /** The owner's photo (GET /photo?size=). */
    public Photo getPhoto() throws ResourceException {
        ImageSize size = SIZES.get(key(mOwner));
        ClientResource resource = AlbumHttp.resource("/photo?size=${size}", mOwner);
        // ORIGIN is sent as "origin"; the path already holds "?", so the owner's arguments follow
        // after "&".
        resource.bindArgument("size", (size == null ? ImageSize.ORIGIN : size).name().toLowerCase());
        return resource.get(Photo.class);
    }
}
