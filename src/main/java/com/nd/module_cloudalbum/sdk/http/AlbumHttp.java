package com.nd.module_cloudalbum.sdk.http;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * The album servers' addresses (CLOUDALBUM_ENVKEY, RENRENTONG_ENVKEY) and requests on behalf of
 * an album owner.
 */
public final class AlbumHttp {

    public static final String COMPONENT_ID = "com.nd.social.cloudalbum";

    private AlbumHttp() {
    }

    public static String getUrl(String key) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? "" : configManager.getServiceBean(COMPONENT_ID).getProperty(key, "");
    }

    /** A request to the album server; the owner (when given) goes along as uri and type. */
    public static ClientResource resource(String path, AlbumOwner owner) {
        String url = getUrl("CLOUDALBUM_ENVKEY") + path;
        if (owner != null && owner.getUri() != null) {
            url += (url.contains("?") ? "&" : "?") + "owner_uri=${owner_uri}&owner_type=${owner_type}";
        }
        ClientResource resource = new ClientResource(url);
        if (owner != null && owner.getUri() != null) {
            resource.bindArgument("owner_uri", owner.getUri());
            resource.bindArgument("owner_type", owner.getType() == null ? "" : owner.getType());
        }
        return resource;
    }
}
