/*
 * Sends PATCH requests that change one field of a user and returns the user the server sends back.
 * Each public method builds a small JSON body and hands it to update, which fills ${user_id} from
 * the uid.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * PATCH /users/{user_id}
 * 更新当前用户的昵称、扩展信息或签名, 返回更新后的用户
 * </pre>
 */
class UpdateUserDao extends RestDao<UserInfoInternal> {

    UpdateUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/users/${user_id}";
    }

    UserInfoInternal updateNickName(long uid, String nickName) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("nick_name", nickName);
        return update(uid, body);
    }

    UserInfoInternal updateExtInfo(long uid, Map<String, Object> extInfo) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("ext_info", extInfo);
        return update(uid, body);
    }

    /**
     * The signature is nested inside ext_info, so updateSignature(5, "hi") sends
     * {"ext_info":{"personal_signature":"hi"}} to /users/5.
     */
    UserInfoInternal updateSignature(long uid, String signature) throws DaoException {
        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("personal_signature", signature);
        return updateExtInfo(uid, extInfo);
    }

    /**
     * All three updates share this method. Only user_id goes into the URL, and the body is passed
     * unchanged to RestDao.patch.
     */
    private UserInfoInternal update(long uid, Map<String, Object> body) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", uid);
        return patch(getResourceUri(), body, param, UserInfoInternal.class);
    }
}
