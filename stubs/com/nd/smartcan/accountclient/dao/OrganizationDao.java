// Stand-in: the account SDK's organization DAO (com.nd.smartcan.accountclient, not served by a
// registry): the organization the server stand-in holds at organizations/{org_id}.
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class OrganizationDao {

    OrganizationDao() {
    }

    public Organization get(long orgId) throws DaoException {
        try {
            Organization org = ClientResourceUtils.stringToObj(new ClientResource(UcServer.orgUrl(orgId)).get(),
                    Organization.class);
            if (org != null && org.getOrgId() == 0) {
                org.setOrgId(orgId);
            }
            return org;
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    public long getSubNodeAmount(long orgId) throws DaoException {
        return get(orgId).getSubNodeAmount();
    }
}
