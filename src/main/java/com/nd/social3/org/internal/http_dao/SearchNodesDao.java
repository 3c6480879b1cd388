/*
 * Searches, with caching, the child nodes under a node by name and returns one page as
 * GetChildNodesDao.NodeTrees. Both boolean options are sent as text, and paging works by offset
 * and limit as in the other list DAOs.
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
 * GET /institutions/${inst_id}/nodes/${node_id}/childnodes/actions/search?name=${name}&include_children=${children}&$offset=${offset}&$limit=${limit}&$count=${count}
 * </pre>
 */
class SearchNodesDao extends CacheDao<GetChildNodesDao.NodeTrees> {

    SearchNodesDao() {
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
        // ${children} fills include_children and ${name} fills name. Each placeholder needs a key
        // of that name in get's map.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/childnodes/actions/search?name=${name}&include_children=${children}&$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    GetChildNodesDao.NodeTrees get(long instId, long nodeId, String key, boolean needChildren, int offset, int limit,
                                   boolean needCount, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        // The search key is put into the map as given, with no trimming or encoding here.
        param.put("name", key);
        param.put("children", "" + needChildren);
        param.put("offset", offset);
        param.put("limit", limit);
        // needChildren and needCount become "true" or "false", so needChildren=true and
        // needCount=false send include_children=true and $count=false.
        param.put("count", "" + needCount);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
