// Stand-in: a StarHttpDao that passes every call to another (subclasses change some).
package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

public class StarHttpDaoWrapper implements StarHttpDao {

    private final StarHttpDao mBase;

    public StarHttpDaoWrapper(StarHttpDao base) {
        mBase = base;
    }

    @Override
    public <T> T doRequest(RequestType requestType, String url, Object postObj, Map<String, Object> params,
                           Class<? extends T> resultType) throws Exception {
        return mBase.doRequest(requestType, url, postObj, params, resultType);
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
