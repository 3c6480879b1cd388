// Stand-in: the virtual-organization SDK's organization reader (com.nd.android.smartcan.vorg, not
// served by a registry). It reads the organization the server stand-in holds for the user centre
// at organizations/{org_id}; an id that is no organization fails with the server's 404.
package com.nd.android.smartcan.vorg.dao;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class OrganizationCacheDao {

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
}
