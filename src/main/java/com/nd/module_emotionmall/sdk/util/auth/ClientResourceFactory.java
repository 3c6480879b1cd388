/*
 * Creates ClientResource objects that share the module's request settings. Both createResource
 * overloads pass through configureResource, which applies two tenant headers, a retry delay of
 * 1000 with zero retry attempts, and a connection timeout of 20000. configureResource does nothing
 * for null.
 */
package com.nd.module_emotionmall.sdk.util.auth;

import com.nd.smartcan.core.restful.ClientResource;

public final class ClientResourceFactory {

    public static ClientResource createResource(String uri) {
        ClientResource resource = new ClientResource(uri);
        configureResource(resource);
        return resource;
    }

    public static ClientResource createResource(StringBuilder url) {
        return createResource(url.toString());
    }

    public static void configureResource(ClientResource resource) {
        if (resource != null) {
            resource.setCustomRequestHead("TENID", Integer.toString(42012));
            resource.setCustomRequestHead("TENKEY", "0");
            resource.setRetryDelay(1000);
            resource.setRetryAttempts(0);
            resource.setConnectionTimeout(20000);
        }
    }
}
