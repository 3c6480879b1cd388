/*
 * Sends album and photo requests to the album server, each built by AlbumHttp.resource so the
 * owner's uri and type go along as query arguments. Each method fills the path's placeholders,
 * adds a body where needed and issues one call. A failed request throws ResourceException, so the
 * true returned by the delete methods only means no exception was thrown.
 */
package com.nd.module_cloudalbum.sdk.service;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.http.AlbumHttp;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Albums and their photos on the album server.
 */
public final class AlbumRemoteApi {

    private AlbumRemoteApi() {
    }

    /** DELETE /albums/{album_id}. */
    public static boolean deleteAlbum(String albumId, AlbumOwner owner) throws ResourceException {
        ClientResource resource = AlbumHttp.resource("/albums/${album_id}", owner);
        resource.bindArgument("album_id", albumId);
        // A failure throws here, so reaching the return means the server accepted the delete.
        resource.delete();
        return true;
    }

    /** POST /photos/{photo_id}/actions/download: the server counts the download. */
    public static void downloadPhoto(String photoId, AlbumOwner owner) throws ResourceException {
        ClientResource resource = AlbumHttp.resource("/photos/${photo_id}/actions/download", owner);
        resource.bindArgument("photo_id", photoId);
        // An empty map is posted as the body; nothing else is sent.
        resource.addField(new HashMap<String, Object>());
        resource.post();
    }

    /** PATCH /albums/{album_id} with the new title and cover. */
    public static Album editAlbum(Album album, String title, Image coverPhoto, AlbumOwner owner) throws ResourceException {
        ClientResource resource = AlbumHttp.resource("/albums/${album_id}", owner);
        // album must not be null, since its id fills the path.
        resource.bindArgument("album_id", album.getAlbumId());
        Map<String, Object> body = new HashMap<>();
        body.put("title", title);
        // Without a cover the image key is left out of the body, while the title is always put,
        // even when null.
        if (coverPhoto != null) {
            body.put("image", coverPhoto);
        }
        resource.addField(body);
        // Returns the album as the server answers it.
        return resource.patch(Album.class);
    }

    /** POST /photos/actions/delete {photo_ids}. */
    public static boolean deletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        // The ids go as one list under photo_ids, so all of them are deleted in a single request.
        ClientResource resource = AlbumHttp.resource("/photos/actions/delete", owner);
        Map<String, Object> body = new HashMap<>();
        body.put("photo_ids", photoIds);
        resource.addField(body);
        resource.post();
        return true;
    }

    /** GET /albums/{album_id}/interactions. */
    public static AlbumInteraction patchAlbumInteractions(String albumId, AlbumOwner owner) throws ResourceException {
        // Reads the album's praise and visit counts with a GET.
        ClientResource resource = AlbumHttp.resource("/albums/${album_id}/interactions", owner);
        resource.bindArgument("album_id", albumId);
        return resource.get(AlbumInteraction.class);
    }
}
