/*
 * Fetches and caches, from the UC service, which organization a node belongs to, and returns that
 * organization id through OemNode.
 */
package com.nd.social3.org.internal.http_dao.vorg;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /oem/nodes/${node_id} (UC 服务)
 * </pre>
 */
public class UcOEMDao extends CacheDao<UcOEMDao.OemNode> {

    public UcOEMDao() {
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
        // Only ${node_id} is a placeholder, so no organization or institution id is needed.
        return super.getDefaultDetailDefine()
                .withApi("${UcOemBaseUrl}/oem/nodes/${node_id}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * The organization that owns a node.
     */
    public OemNode get(long nodeId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("node_id", nodeId);
        // forceNet is fixed to false, so every call goes through CacheDao the same way.
        return super.get(getDefaultDetailDataLayer(), param, false);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OemNode {
        @JsonProperty("node_id")
        private long mNodeId;
        @JsonProperty("org_id")
        private long mOrgId;

        public long getOrgId() {
            return mOrgId;
        }
    }
}
