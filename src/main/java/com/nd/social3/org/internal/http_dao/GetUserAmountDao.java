/*
 * Fetches and caches the number of users under a node of an institution, reducing the response to
 * a plain long.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/${inst_id}/nodes/${node_id}/users/amount
 * </pre>
 */
class GetUserAmountDao extends CacheDao<CountResult> {

    GetUserAmountDao() {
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
        // The template's ${inst_id} and ${node_id} are filled from the keys put in get. Entries
        // expire after IOrgManager.DEFAULT_EXPIRE.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/users/amount")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    long get(long instId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        CountResult result = super.get(getDefaultDetailDataLayer(), param, forceNet);
        // A null response gives 0, so callers cannot tell an empty node from a missing result.
        return result == null ? 0 : result.count;
    }
}
