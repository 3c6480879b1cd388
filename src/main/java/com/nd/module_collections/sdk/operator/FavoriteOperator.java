package com.nd.module_collections.sdk.operator;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Adds favourites (the item's fields plus the catalog ids to put it in).
 */
public final class FavoriteOperator {

    private FavoriteOperator() {
    }

    public static Favorite addFavorite(Map<String, Object> favorite) throws DaoException, ResourceException {
        return CollectionsHttpCom.addFavorite(favorite);
    }
}
