/*
 * Fetches and caches the parent node ids of an organization node from the UC service. Its
 * ParentNodes result is also the response type of GetParentNodesInVirtualOrgDao.
 */
package com.nd.social3.org.internal.http_dao.uc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /organizations/${org_id}/orgnodes/${node_id}/parents (UC 服务)
 * </pre>
 */
public class GetParentNodesDao extends CacheDao<GetParentNodesDao.ParentNodes> {

    public GetParentNodesDao() {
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
        // This uses the UC base URL and organization ids, where GetParentsDao uses the institution
        // API and reads an items field.
        return super.getDefaultDetailDefine()
                .withApi("${UcOemBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/parents")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * The result is returned as CacheDao gives it. Callers read the ids through getParentNodes.
     */
    public ParentNodes get(long orgId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    /**
     * The parent node ids, from the root down.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParentNodes {
        @JsonProperty("parent_nodes")
        private List<Long> mParentNodes;

        public List<Long> getParentNodes() {
            // Null gives a fresh empty list on each call, never stored in the field.
            return mParentNodes == null ? new ArrayList<Long>() : mParentNodes;
        }
    }
}
