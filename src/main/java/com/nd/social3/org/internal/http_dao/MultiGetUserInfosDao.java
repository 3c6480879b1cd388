/*
 * Looks up several users one request at a time, building a new DAO for each request. The
 * node-scoped or institution-scoped lookup is chosen by whether a node id was given. Results keep
 * the order of the requests; users that come back null or with a 404 are dropped, and any other
 * error stops the batch.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取用户信息: one user GET per uid (inside its node when one is given, else in the
 * institution), in the order asked. A user the server does not hold is left out.
 */
class MultiGetUserInfosDao {

    MultiGetUserInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    UserInfoList multiGet(long instId, ParamsMultiGetUserInfo params) throws DaoException {
        UserInfoList result = new UserInfoList();
        for (ParamMultiGetUserInfo param : params.mParams) {
            try {
                // A null node id picks the institution lookup. Each call goes through the cache,
                // since forceNet is false.
                UserInfoInternal info = param.mNodeId == null
                        ? new GetUserInfoFromInst().get(instId, param.mUid, false)
                        : new GetUserInfoDao().get(instId, param.mNodeId, param.mUid, false);
                if (info != null) {
                    result.mUserInfos.add(info);
                }
            } catch (DaoException e) {
                // Only a 404 is swallowed. An error with no status or with another code is
                // rethrown, and the users gathered so far are not returned.
                if (e.getStatus() == null || e.getStatus().getCode() != 404) {
                    throw e;
                }
            }
        }
        return result;
    }

    static final class ParamMultiGetUserInfo {
        private final long mUid;
        /**
         * The id is boxed so that null can mean no node.
         */
        private final Long mNodeId;

        ParamMultiGetUserInfo(long uid, Long nodeId) {
            mUid = uid;
            mNodeId = nodeId;
        }
    }

    static final class ParamsMultiGetUserInfo {
        private final List<ParamMultiGetUserInfo> mParams;

        ParamsMultiGetUserInfo(List<ParamMultiGetUserInfo> params) {
            // The field keeps the caller's list itself, not a copy, so changes made to that list
            // before multiGet show up in the batch.
            mParams = params;
        }
    }

    static final class UserInfoList {
        private final List<UserInfoInternal> mUserInfos = new ArrayList<>();

        List<UserInfoInternal> getUserInfos() {
            return mUserInfos;
        }
    }
}
