package com.nd.module_collections.sdk.operator;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Adds favourites on the favourites server.
 */
public final class FavoriteOperator {

    private FavoriteOperator() {
    }

    /** The map is the favourite as the server takes it (source, content..., catalog_ids). */
    @SuppressWarnings("unchecked")
    public static Favorite addFavorite(MapScriptable favorite) throws DaoException, ResourceException {
        return CollectionsHttpCom.postFavorite(favorite);
    }
}
