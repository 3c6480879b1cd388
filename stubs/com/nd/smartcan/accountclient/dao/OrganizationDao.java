// Stand-in: reads organisations from the server stand-in (organizations/{org}).
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.frame.exception.DaoException;

public class OrganizationDao {

    public Organization get(long orgId) throws DaoException {
        return UcServer.organization(orgId);
    }

    public long getSubNodeAmount(long orgId) throws DaoException {
        return get(orgId).getSubNodeAmount();
    }
}
