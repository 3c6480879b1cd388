// Stand-in: the star module's REST access (see StarHttpDaoImpl).
package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

public interface StarHttpDao {

    enum RequestType {
        GET, POST, PUT, PATCH, DELETE
    }

    <T> T doRequest(RequestType requestType, String url, Object postObj, Map<String, Object> params,
                    Class<? extends T> resultType) throws Exception;

    <T> T doGet(String url, Map<String, Object> params, Class<? extends T> resultType) throws Exception;

    <T> T doPost(String url, Object postObj, Map<String, Object> params, Class<? extends T> resultType) throws Exception;
}
