/*
 * Fetches and caches the parent node ids of a node inside a virtual organization from the UC
 * service. The response is parsed with the same ParentNodes type as GetParentNodesDao, so its ids
 * are read from parent_nodes.
 */
package com.nd.social3.org.internal.http_dao.vorg;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import com.nd.social3.org.internal.http_dao.uc.GetParentNodesDao;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /virtual_organizations/${vorg_id}/vorgnodes/${node_id}/parents (UC 服务)
 * </pre>
 */
public class GetParentNodesInVirtualOrgDao extends CacheDao<GetParentNodesDao.ParentNodes> {

    public GetParentNodesInVirtualOrgDao() {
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
        // The path uses virtual organization ids and vorgnodes, and vOrgId fills ${vorg_id}.
        return super.getDefaultDetailDefine()
                .withApi("${UcOemBaseUrl}/virtual_organizations/${vorg_id}/vorgnodes/${node_id}/parents")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    public GetParentNodesDao.ParentNodes get(long vOrgId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        // The key must be vorg_id to match this template, not org_id as in GetParentNodesDao.
        param.put("vorg_id", vOrgId);
        param.put("node_id", nodeId);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
