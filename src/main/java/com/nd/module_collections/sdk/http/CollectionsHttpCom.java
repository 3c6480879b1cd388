package com.nd.module_collections.sdk.http;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.module_collections.CollectionsComponent;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites server (COLLECTIONS_ENVKEY): catalogs, favourites and moving favourites between
 * catalogs.
 */
public final class CollectionsHttpCom {

    private CollectionsHttpCom() {
    }

    private static String getServerUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? "" : configManager.getServiceBean(CollectionsComponent.COMPONENT_ID)
                .getProperty("COLLECTIONS_ENVKEY", "");
    }

    public static List<Catalog> getCatalogs(String source, int offset, int limit) throws ResourceException {
        ClientResource resource = new ClientResource(getServerUrl()
                + "/catalogs?source=${source}&$offset=${offset}&$limit=${limit}");
        resource.bindArgument("source", source == null ? "" : source);
        resource.bindArgument("offset", offset);
        resource.bindArgument("limit", limit);
        return resource.get(new TypeReference<List<Catalog>>() {
        });
    }

    public static Catalog postCatalog(Catalog catalog) throws ResourceException {
        ClientResource resource = new ClientResource(getServerUrl() + "/catalogs");
        resource.addField(catalog);
        return resource.post(Catalog.class);
    }

    public static Favorite postFavorite(Map<String, Object> favorite) throws ResourceException {
        ClientResource resource = new ClientResource(getServerUrl() + "/favorites");
        resource.addField(favorite);
        return resource.post(Favorite.class);
    }

    public static void patchCatalogTransfer(String sourceCatalogId, String targetCatalogId, List<Long> favIds)
            throws ResourceException {
        ClientResource resource = new ClientResource(getServerUrl() + "/catalogs/${catalog_id}/transfer");
        resource.bindArgument("catalog_id", sourceCatalogId);
        Map<String, Object> body = new HashMap<>();
        body.put("target_catalog_id", targetCatalogId);
        body.put("fav_ids", favIds);
        resource.addField(body);
        resource.patch();
    }

    public static <T> T getDictionary(String source, Class<T> cls) throws ResourceException {
        ClientResource resource = new ClientResource(getServerUrl() + "/dictionaries/${source}");
        resource.bindArgument("source", source);
        return resource.get(cls);
    }
}
