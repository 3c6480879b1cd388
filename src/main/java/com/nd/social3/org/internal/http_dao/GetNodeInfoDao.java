/*
 * Reads one node of an institution as NodeInfoInternal through a cached GET. Both overloads end in
 * the four-argument get, which also fills the with_ext query value. Replies expire after
 * IOrgManager.DEFAULT_EXPIRE.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import com.nd.social3.org.internal.bean.NodeInfoInternal;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/${inst_id}/nodes/${node_id}?with_ext=${with_ext}
 * </pre>
 */
class GetNodeInfoDao extends CacheDao<NodeInfoInternal> {

    GetNodeInfoDao() {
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
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}?with_ext=${with_ext}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * Shorthand that asks for the node without its extra info (with_ext=false).
     */
    NodeInfoInternal get(long instId, long nodeId, boolean forceNet) throws DaoException {
        return get(instId, nodeId, forceNet, false);
    }

    /**
     * withExtInfo asks for the node's extra info as well.
     */
    NodeInfoInternal get(long instId, long nodeId, boolean forceNet, boolean withExtInfo) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        // Concatenating with "" turns the boolean into the text true or false for the query.
        // Example: instId 3, nodeId 9 and withExtInfo true give
        // .../institutions/3/nodes/9?with_ext=true.
        param.put("with_ext", "" + withExtInfo);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
