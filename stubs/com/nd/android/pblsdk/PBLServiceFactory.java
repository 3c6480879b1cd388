// Stand-in: the points/level (PBL) SDK's services; reads the user's record from the PBL server.
package com.nd.android.pblsdk;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public enum PBLServiceFactory {
    INSTANCE;

    private final PBLUserService mUserService = new PBLUserService();

    public PBLUserService getPBLUserService() {
        return mUserService;
    }

    public static class PBLUserService {
        /** The current user's record with the given fields. */
        public PBLUserInfo getPBLUserInfo(String[] fields) throws DaoException {
            IPBLConfig config = PBLConfigManager.INSTANCE.getPBLConfig();
            StringBuilder url = new StringBuilder(config.getPBLUrl()).append("users/").append(config.getCurrentUid())
                    .append("?fields=");
            for (int i = 0; i < fields.length; i++) {
                url.append(i == 0 ? "" : ",").append(fields[i]);
            }
            try {
                return new ClientResource(url.toString()).get(PBLUserInfo.class);
            } catch (ResourceException e) {
                throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
            }
        }
    }
}
