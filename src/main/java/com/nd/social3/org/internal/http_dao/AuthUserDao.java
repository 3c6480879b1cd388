/*
 * Posts the caller's sign-in identity to the org service and reads the reply as AuthInfo. A caller
 * builds a ParamAuthInfo, whose six fields Jackson writes under their snake_case keys as the
 * request body. authUser then sends that body with RestDao.post to the auth URI. ${OrgBaseUrl}
 * stays a placeholder in the URI string.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.AuthInfo;

/**
 * <pre>
 * POST /users/actions/auth
 * 取当前用户在组织服务里的授权信息(机构id)
 * </pre>
 */
class AuthUserDao extends RestDao<AuthInfo> {

    AuthUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/users/actions/auth";
    }

    /**
     * Network or server failures come back as DaoException, not as a null result.
     */
    AuthInfo authUser(ParamAuthInfo param) throws DaoException {
        return post(getResourceUri(), param, null, AuthInfo.class);
    }

    static final class ParamAuthInfo {
        @JsonProperty("org_name")
        final String mOrgName;
        @JsonProperty("org_user_code")
        final String mOrgUserCode;
        @JsonProperty("login_name")
        final String mLoginName;
        @JsonProperty("mobile")
        final String mMobile;
        @JsonProperty("email")
        final String mEmail;
        @JsonProperty("country_code")
        final String mCountryCode;

        /**
         * Takes the six values in the same order as the JSON keys; the constructor does no checks,
         * so any of them may be null.
         */
        ParamAuthInfo(String orgName, String orgUserCode, String loginName, String mobile, String email,
                      String countryCode) {
            mOrgName = orgName;
            mOrgUserCode = orgUserCode;
            mLoginName = loginName;
            mMobile = mobile;
            mEmail = email;
            mCountryCode = countryCode;
        }
    }
}
