/*
 * Reads the server's current time with an uncached GET that takes no parameters.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.ServiceTime;

/**
 * <pre>
 * GET /server/time
 * </pre>
 */
class ServiceTimeDao extends RestDao<ServiceTime> {

    ServiceTimeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/server/time";
    }

    ServiceTime get() throws DaoException {
        // The parameter map is null since the URL has no placeholder other than ${OrgBaseUrl}.
        return get(getResourceUri(), null, ServiceTime.class);
    }
}
