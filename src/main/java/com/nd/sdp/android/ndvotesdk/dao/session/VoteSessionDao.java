package com.nd.sdp.android.ndvotesdk.dao.session;

import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * REST access for the upload session used before image uploads. Its base resource is
 * UPLOAD_SESSION_URI.
 */
public class VoteSessionDao extends RestDao<VoteSession> {

    public VoteSessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取上传Session的资源地址.
     * @return  上传Session的资源地址.
     */
    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getResourceUri(VoteRequireUrl.UPLOAD_SESSION_URI);
    }

    /**
     * Get VoteSession Image Info.
     *
     * @return {@link VoteSession}
     * @throws DaoException an exception of request created.
     *
     */
    public VoteSession getImageSession() throws DaoException {
        // Passes -1L for both organization IDs, which reach addVirtualOrg unchanged.
        return getImageSession(-1L, -1L);
    }

    /**
     * 获得图片Session.
     * @param orgId 组织ID
     * @param virtualOrgId  虚拟组织ID
     * @return  图片session，用在图片上传时候用的
     * @throws DaoException 异常
     */
    public VoteSession getImageSession(long orgId, long virtualOrgId) throws DaoException {

        System.currentTimeMillis();

        // A builder is needed because addVirtualOrg takes the base URI as a StringBuilder and
        // returns the final URL string.
        StringBuilder url = new StringBuilder(getResourceUri());

        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

        // Errors from the request surface as DaoException to the caller. The result is returned
        // without further checks.
        VoteSession sessionResult = get(urlStr, null, VoteSession.class);

        return sessionResult;
    }

}
