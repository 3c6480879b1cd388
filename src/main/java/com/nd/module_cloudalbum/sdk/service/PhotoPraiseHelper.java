/*
 * Sets or clears a praise on a photo. CANCEL sends DELETE, and any other action, null included,
 * sends PUT.
 */
package com.nd.module_cloudalbum.sdk.service;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.http.AlbumHttp;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Praises a photo (PUT /photos/{id}/praise) or takes it back (DELETE).
 */
public final class PhotoPraiseHelper {

    private PhotoPraiseHelper() {
    }

    public static boolean postPraise(String photoId, PraiseAction action, AlbumOwner owner) throws ResourceException {
        ClientResource resource = AlbumHttp.resource("/photos/${photo_id}/praise", owner);
        resource.bindArgument("photo_id", photoId);
        if (action == PraiseAction.CANCEL) {
            resource.delete();
        } else {
            // The PUT carries the literal text "{}" as its body.
            resource.addField("{}");
            resource.put();
        }
        // True whenever no ResourceException was thrown, since a failed request never reaches this
        // line.
        return true;
    }
}
