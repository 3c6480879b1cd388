/*
 * Single-resource crush requests built on RestDao. Each method joins BASE_URL with a path from
 * CrushSdkConfig, and the crush and cancel calls also append the target uid and the organization
 * parameters through VirtualOrgHelper. Rule and info are read with GET, a crush is sent with POST
 * and cancelled with DELETE. Every call throws DaoException when the request fails.
 */
package com.nd.social.crush.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.crush.sdk.VirtualOrgHelper;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.sdk.bean.UnCrushResult;
import com.nd.social.crush.sdk.config.CrushSdkConfig;

public class CrushDao extends RestDao<String> {

    public CrushDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CrushSdkConfig.BASE_URL;
    }

    public CrushRule getCrushRule() throws DaoException {
        String uri = getResourceUri() + CrushSdkConfig.API_GET_CRUSH_RULE;
        return get(uri, null, CrushRule.class);
    }

    public CrushInfo getCrushInfo() throws DaoException {
        String uri = getResourceUri() + CrushSdkConfig.API_GET_CRUSH_INFO;
        return get(uri, null, CrushInfo.class);
    }

    public CrushResult doCrush(long uid, long orgId, long virtualOrgId) throws DaoException {
        // For example, with BASE_URL "h/v0.1/", doCrush(42, 7, 9) posts to
        // "h/v0.1/crushes/42?orgId=7&vorgId=9", with no body and no extra parameters.
        String uri = getResourceUri() + CrushSdkConfig.API_CRUSH_PEOPLE + uid;
        uri = VirtualOrgHelper.addVirtualOrg(uri, orgId, virtualOrgId);
        return post(uri, null, null, CrushResult.class);
    }

    public UnCrushResult cancelCrush(long uid, long orgId, long virtualOrgId) throws DaoException {
        String uri = getResourceUri() + CrushSdkConfig.API_CANCEL_CRUSH + uid;
        uri = VirtualOrgHelper.addVirtualOrg(uri, orgId, virtualOrgId);
        // This uses the same URI as doCrush; DELETE is what turns the request into a cancel.
        return delete(uri, null, UnCrushResult.class);
    }
}
