/*
 * Reads where an account sits in each institution: one item per institution, each with the user id
 * and the node path from the institution down to the account's node. The request goes through a
 * cached GET keyed by account_id. Each path is parsed as a list of
 * GetChildNodesDao.NodeTreeInternal. Cached answers expire after IOrgManager.DEFAULT_EXPIRE.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * GET /accounts/{account_id}/node_paths
 * 账号在各机构里的父节点路径
 * </pre>
 */
class GetParentNodePaths extends CacheDao<GetParentNodePaths.Result> {

    GetParentNodePaths() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/accounts/${account_id}/node_paths")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * Example: authId 7 requests .../accounts/7/node_paths. forceNet is handed unchanged to
     * CacheDao.get.
     */
    Result get(long authId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("account_id", authId);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {
        /**
         * Empty by default, so an account found in no institution gives an empty list rather than
         * null.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = Item.class)
        List<Item> items = new ArrayList<>();

        @JsonIgnoreProperties(ignoreUnknown = true)
        static class Item {
            @JsonProperty("inst_id")
            long mInstId;
            @JsonProperty("user_id")
            long mUid;
            /**
             * contentAs makes Jackson build each path entry as NodeTreeInternal.
             */
            @JsonProperty("node_path")
            @JsonDeserialize(contentAs = GetChildNodesDao.NodeTreeInternal.class)
            List<GetChildNodesDao.NodeTreeInternal> mNodePathInternals = new ArrayList<>();
        }
    }
}
