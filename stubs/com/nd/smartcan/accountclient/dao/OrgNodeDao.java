// Stand-in: reads organisation nodes from the server stand-in (organizations/{org}/orgnodes/{node}).
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.frame.exception.DaoException;

public class OrgNodeDao {

    public OrgNode get(long orgId, long nodeId) throws DaoException {
        return UcServer.node(orgId, nodeId);
    }

    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        return get(orgId, nodeId).getUserAmount();
    }

    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        return get(orgId, nodeId).getSubNodeAmount();
    }
}
