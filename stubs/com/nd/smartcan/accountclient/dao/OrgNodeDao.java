// Stand-in: the account SDK's node DAO (com.nd.smartcan.accountclient, not served by a registry):
// the node the server stand-in holds at organizations/{org_id}/orgnodes/{node_id}.
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class OrgNodeDao {

    OrgNodeDao() {
    }

    public OrgNode get(long orgId, long nodeId) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(new ClientResource(UcServer.nodeUrl(orgId, nodeId)).get(),
                    OrgNode.class);
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        return get(orgId, nodeId).getUserAmount();
    }

    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        return get(orgId, nodeId).getSubNodeAmount();
    }
}
