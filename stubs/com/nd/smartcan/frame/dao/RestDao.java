// Stand-in: the data layer's REST access object. Each call builds a ClientResource for the URL,
// binds the params map to its "${name}" placeholders, sends the body as JSON (a String as it is)
// and maps the answer with Jackson; failures come out as DaoException.
package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public abstract class RestDao<T> {

    protected String getResourceUri() {
        return null;
    }

    private static ClientResource createResource(String url, Map<String, ?> params) {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                resource.bindArgument(e.getKey(), e.getValue());
            }
        }
        return resource;
    }

    private static String sendRequest(String method, String url, Object body, Map<String, ?> params) throws DaoException {
        ClientResource resource = createResource(url, params);
        try {
            if (body != null) {
                resource.addField(body);
            }
            switch (method) {
                case "GET":
                    return resource.get();
                case "POST":
                    return resource.post();
                case "PUT":
                    return resource.put();
                case "PATCH":
                    return resource.patch();
                default:
                    return resource.delete();
            }
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        } catch (IllegalArgumentException e) {
            throw new DaoException(422, e.getMessage());
        }
    }

    private static <R> R mapAnswer(String text, Class<R> cls) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(text, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static <R> R mapAnswer(String text, TypeReference<R> type) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(text, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public <R> R get(String url, Map<String, ?> params, Class<R> cls) throws DaoException {
        return mapAnswer(sendRequest("GET", url, null, params), cls);
    }

    public <R> R get(String url, Map<String, ?> params, TypeReference<R> type) throws DaoException {
        return mapAnswer(sendRequest("GET", url, null, params), type);
    }

    public <R> R post(String url, Object body, Map<String, ?> params, Class<R> cls) throws DaoException {
        return mapAnswer(sendRequest("POST", url, body, params), cls);
    }

    public <R> R post(String url, Object body, Map<String, ?> params, TypeReference<R> type) throws DaoException {
        return mapAnswer(sendRequest("POST", url, body, params), type);
    }

    /** Posts to getResourceUri(). */
    public <R> R post(Object body, Map<String, ?> params, Class<R> cls) throws DaoException {
        return post(getResourceUri(), body, params, cls);
    }

    public <R> R put(String url, Object body, Map<String, ?> params, Class<R> cls) throws DaoException {
        return mapAnswer(sendRequest("PUT", url, body, params), cls);
    }

    public <R> R patch(String url, Object body, Map<String, ?> params, Class<R> cls) throws DaoException {
        return mapAnswer(sendRequest("PATCH", url, body, params), cls);
    }

    public <R> R patch(String url, Object body, Map<String, ?> params, TypeReference<R> type) throws DaoException {
        return mapAnswer(sendRequest("PATCH", url, body, params), type);
    }

    public <R> R delete(String url, Map<String, ?> params, Class<R> cls) throws DaoException {
        return mapAnswer(sendRequest("DELETE", url, null, params), cls);
    }
}
