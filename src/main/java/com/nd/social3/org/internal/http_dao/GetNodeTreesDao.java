/*
 * Performs a cached HTTP lookup of one page of a node's child-node tree entries and returns it as
 * GetChildNodesDao.NodeTrees. The request URL comes from the template in getDefaultDetailDefine,
 * with expiry IOrgManager.DEFAULT_EXPIRE, and get fills the template's placeholders from a
 * parameter map before handing the call to CacheDao.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import java.util.HashMap;
import java.util.Map;

class GetNodeTreesDao extends CacheDao<GetChildNodesDao.NodeTrees> {

    GetNodeTreesDao() {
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
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/" +
                        "childnodes?$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);

    }

    GetChildNodesDao.NodeTrees get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {

        // The map keys must match the ${...} names in the API template; ${OrgBaseUrl} is not among
        // them.
        Map<String, Object> param = new HashMap<>();

        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("offset", offset);
        param.put("limit", limit);
        // needCount is sent as the text "true" or "false" to fill ${count}.
        param.put("count", "" + needCount);

        return super.get(getDefaultDetailDataLayer(), param, forceNet);

    }
}
