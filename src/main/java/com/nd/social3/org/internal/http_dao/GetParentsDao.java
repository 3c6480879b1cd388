/*
 * Fetches and caches the ids of a node's parents within an institution, turning the institution
 * and node ids into the path parameters of a GET.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/${inst_id}/nodes/${node_id}/parents
 * </pre>
 */
class GetParentsDao extends CacheDao<GetParentsDao.Result> {

    GetParentsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No resource URI is given here; the request URL comes from the template in
     * getDefaultDetailDefine, which get reaches through getDefaultDetailDataLayer.
     */
    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Cached responses for this template expire after IOrgManager.DEFAULT_EXPIRE.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/parents")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    Result get(long instId, long nodeId, boolean forceNet) throws DaoException {
        // The map keys must match the ${inst_id} and ${node_id} placeholders of the API template.
        // forceNet is passed to CacheDao.get unchanged.
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    /**
     * The parent node ids, from the root down.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {
        @JsonProperty("items")
        private List<Long> mItems;

        List<Long> getItems() {
            // A response without items yields a fresh empty list that is not stored in the field,
            // so adding to it does not change this result.
            return mItems == null ? new ArrayList<Long>() : mItems;
        }
    }
}
