/*
 * Reads every node path of one user through a cached GET on /users/${user_id}/node_paths. The
 * reply is a list of paths, and each path is a list of NodeTreeInternal. The answer expires after
 * IOrgManager.DEFAULT_EXPIRE.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * GET /users/{user_id}/node_paths
 * 用户所在的各条节点路径
 * </pre>
 */
class GetParentNodePathsByUidDao extends CacheDao<GetParentNodePathsByUidDao.Result> {

    GetParentNodePathsByUidDao() {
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
                .withApi("${OrgBaseUrl}/users/${user_id}/node_paths")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * Example: uid 1001 requests .../users/1001/node_paths; forceNet is handed unchanged to
     * CacheDao.get.
     */
    Result get(long uid, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", uid);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {
        /**
         * Each inner list is one path, in the order the reply gives. Jackson takes the element
         * type from the field's generic type, since no contentAs is set. A reply without items
         * leaves the list empty.
         */
        @JsonProperty("items")
        List<List<GetChildNodesDao.NodeTreeInternal>> items = new ArrayList<>();
    }
}
