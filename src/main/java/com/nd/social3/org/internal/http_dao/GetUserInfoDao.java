/*
 * Fetches and caches one user's info as seen inside a given node of an institution.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import com.nd.social3.org.internal.bean.UserInfoInternal;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/${inst_id}/nodes/${node_id}/users/${user_id}
 * </pre>
 */
class GetUserInfoDao extends CacheDao<UserInfoInternal> {

    GetUserInfoDao() {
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
        // Here ${user_id} is filled from the uid argument. A user looked up this way needs the
        // node id too, unlike the institution-wide lookup in GetUserInfoFromInst.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/users/${user_id}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    UserInfoInternal get(long instId, long nodeId, long uid, boolean forceNet) throws DaoException {
        // All three keys must be present, one per placeholder. The parsed UserInfoInternal is
        // returned as CacheDao gives it, with no null check here.
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("user_id", uid);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
