// Stand-in: the star module's REST access over ClientResource. The params map fills the URL's
// "${name}" placeholders, except "$headers" (a map of request headers); the body goes as JSON
// (a String as it is); the answer is mapped with Jackson (String.class: the raw text, Void.class: null).
package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

public class StarHttpDaoImpl implements StarHttpDao {

    public interface ClientResourceFactory {
        ClientResource getClientResource(String url);
    }

    private ClientResourceFactory mResourceFactory;

    public void setResourceFactory(ClientResourceFactory factory) {
        mResourceFactory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T doRequest(RequestType requestType, String url, Object postObj, Map<String, Object> params,
                           Class<? extends T> resultType) throws Exception {
        ClientResource resource = mResourceFactory != null ? mResourceFactory.getClientResource(url)
                : new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if ("$headers".equals(e.getKey()) && e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> h : ((Map<?, ?>) e.getValue()).entrySet()) {
                        resource.addHeader(String.valueOf(h.getKey()), h.getValue() == null ? null
                                : String.valueOf(h.getValue()));
                    }
                } else {
                    resource.bindArgument(e.getKey(), e.getValue());
                }
            }
        }
        if (postObj != null) {
            resource.addField(postObj);
        }
        String text;
        switch (requestType) {
            case POST:
                text = resource.post();
                break;
            case PUT:
                text = resource.put();
                break;
            case PATCH:
                text = resource.patch();
                break;
            case DELETE:
                text = resource.delete();
                break;
            default:
                text = resource.get();
        }
        if (resultType == null || resultType == Void.class) {
            return null;
        }
        return (T) ClientResourceUtils.stringToObj(text, resultType);
    }

    @Override
    public <T> T doGet(String url, Map<String, Object> params, Class<? extends T> resultType) throws Exception {
        return doRequest(RequestType.GET, url, null, params, resultType);
    }

    @Override
    public <T> T doPost(String url, Object postObj, Map<String, Object> params, Class<? extends T> resultType)
            throws Exception {
        return doRequest(RequestType.POST, url, postObj, params, resultType);
    }
}
