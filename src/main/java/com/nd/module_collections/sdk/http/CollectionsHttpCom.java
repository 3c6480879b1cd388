/*
 * Static REST client for the favourites service. Each call builds a ClientResource against a base
 * URL resolved at call time from the component's service configuration, then sends a GET, POST or
 * PATCH and maps any JSON reply with Jackson. Failures reach the caller as ResourceException.
 */
package com.nd.module_collections.sdk.http;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites REST calls: catalogs of a source, new catalogs, favourites, moves between catalogs.
 */
public final class CollectionsHttpCom {

    public static final String COMPONENT_ID = "com.nd.social.collection";
    private static final String BASE_URL_KEY = "COLLECTIONS_HOST";
    private static final String DEFAULT_BASE_URL = "https://collections.svc.example/v0.1";

    private CollectionsHttpCom() {
    }

    /** The service bean's COLLECTIONS_HOST, else the built-in host. */
    static String baseUrl() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        // Any step may be absent. A missing manager, service bean or property, or an empty value,
        // falls back to the built-in host.
        IConfigBean bean = manager == null ? null : manager.getServiceBean(COMPONENT_ID);
        String url = bean == null ? null : bean.getProperty(BASE_URL_KEY, null);
        return url == null || url.isEmpty() ? DEFAULT_BASE_URL : url;
    }

    /** The catalogs of the source; with a catalogId, only those after that catalog (the next page). */
    public static List<Catalog> getCatalogs(String source, String catalogId) throws ResourceException {
        // Only the paging filter is URL-encoded, so source must already be query-safe; e.g.
        // catalogId "42" appends "&$filter=id%20gt%2042".
        String after = catalogId == null || catalogId.isEmpty() ? "" : "&$filter=" + Uri.encode("id gt " + catalogId);
        return new ClientResource(baseUrl() + "/catalogs?source=" + source + after).get(new TypeReference<List<Catalog>>() {
        });
    }

    public static Catalog createCatalog(Catalog catalog) throws ResourceException {
        ClientResource resource = new ClientResource(baseUrl() + "/catalogs");
        // The catalog is sent as the request fields, and the created catalog is read back from the
        // reply.
        resource.addField(catalog);
        return resource.post(Catalog.class);
    }

    public static Favorite addFavorite(Map<String, Object> favorite) throws ResourceException {
        ClientResource resource = new ClientResource(baseUrl() + "/favorites");
        resource.addField(favorite);
        return resource.post(Favorite.class);
    }

    /** Moves the favourites from one catalog to another. */
    public static void patchCatalogTransfer(String sourceCatalogId, String targetCatalogId, List<Long> favIds)
            throws ResourceException {
        // The source catalog goes in the path, while the body names the target and the ids; e.g.
        // moving ids 1 and 2 from a to b patches /catalogs/a with transfer_to b and fav_ids [1,2].
        Map<String, Object> body = new HashMap<>();
        body.put("transfer_to", targetCatalogId);
        body.put("fav_ids", favIds);
        ClientResource resource = new ClientResource(baseUrl() + "/catalogs/" + sourceCatalogId);
        resource.addField(body);
        resource.patch();
    }
}
