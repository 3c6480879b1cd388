/*
 * Gives the service classes one way to reach the server: storeUrl and logisticsUrl prefix a path
 * with a base URL held by ConfigManager, and each request helper opens a ClientResource, attaches
 * any body, sends the request and binds the reply to the given class. Every request helper turns a
 * ResourceException into a DaoException, so callers handle one exception type.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.ConfigManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the shop server's resources: base URL from the shop component's settings plus a path.
 */
abstract class BaseService {

    static String storeUrl(String path) {
        // Plain concatenation with no separator added, so a base ending in / plus the path
        // addresses gives a URL ending in /addresses.
        return ConfigManager.INSTANCE.getStoreUrl() + path;
    }

    static String logisticsUrl(String path) {
        return ConfigManager.INSTANCE.getLogisticsUrl() + path;
    }

    static String encode(String value) {
        try {
            // Null becomes the empty string before encoding; a space comes out as + and reserved
            // or non-ASCII characters as percent escapes of their UTF-8 bytes.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    static <T> T get(String url, Class<T> type) throws DaoException {
        try {
            return new ClientResource(url).get(type);
        } catch (ResourceException e) {
            throw wrap(e);
        }
    }

    static <T> T post(String url, Object body, Class<T> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        // The body is attached before the request is sent; put and patch follow the same order.
        resource.addField(body);
        try {
            return resource.post(type);
        } catch (ResourceException e) {
            throw wrap(e);
        }
    }

    static <T> T put(String url, Object body, Class<T> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        resource.addField(body);
        try {
            return resource.put(type);
        } catch (ResourceException e) {
            throw wrap(e);
        }
    }

    static <T> T patch(String url, Object body, Class<T> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        resource.addField(body);
        try {
            return resource.patch(type);
        } catch (ResourceException e) {
            throw wrap(e);
        }
    }

    static <T> T delete(String url, Class<T> type) throws DaoException {
        try {
            return new ClientResource(url).delete(type);
        } catch (ResourceException e) {
            throw wrap(e);
        }
    }

    private static DaoException wrap(ResourceException e) {
        // A ResourceException that is already a DaoException is returned as is, so it is not
        // wrapped twice; any other becomes the cause of a new DaoException.
        return e instanceof DaoException ? (DaoException) e : new DaoException(e);
    }
}
