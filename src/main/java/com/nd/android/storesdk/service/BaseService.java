package com.nd.android.storesdk.service;

import com.nd.android.storesdk.ConfigManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the shop server's resources: base URL from the shop component's settings plus a path.
 */
abstract class BaseService {

    static String storeUrl(String path) {
        return ConfigManager.INSTANCE.getStoreUrl() + path;
    }

    static String logisticsUrl(String path) {
        return ConfigManager.INSTANCE.getLogisticsUrl() + path;
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    static <T> T get(String url, Class<T> type) throws ResourceException {
        return new ClientResource(url).get(type);
    }

    static <T> T post(String url, Object body, Class<T> type) throws ResourceException {
        ClientResource resource = new ClientResource(url);
        resource.addField(body);
        return resource.post(type);
    }

    static <T> T put(String url, Object body, Class<T> type) throws ResourceException {
        ClientResource resource = new ClientResource(url);
        resource.addField(body);
        return resource.put(type);
    }

    static <T> T patch(String url, Object body, Class<T> type) throws ResourceException {
        ClientResource resource = new ClientResource(url);
        resource.addField(body);
        return resource.patch(type);
    }
}
