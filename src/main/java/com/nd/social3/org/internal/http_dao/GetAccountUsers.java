/*
 * Reads one page of users under an org account through a cached DAO. get puts account_id, offset
 * and limit into the map that fills the API template. The items array is read as
 * AccountUserInternal. Cached answers expire after IOrgManager.DEFAULT_EXPIRE, and forceNet is
 * handed unchanged to CacheDao.get.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * GET /accounts/{account_id}/users
 * 组织账号下的用户
 * </pre>
 */
class GetAccountUsers extends CacheDao<GetAccountUsers.Result> {

    GetAccountUsers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The shown get builds its request from the detail define below and does not call this method.
     */
    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/accounts/${account_id}/users?$offset=${offset}&$limit=${limit}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    /**
     * Example: authId 7, offset 40 and limit 20 fill the template as
     * .../accounts/7/users?$offset=40&$limit=20.
     */
    Result get(long authId, int offset, int limit, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("account_id", authId);
        param.put("offset", offset);
        param.put("limit", limit);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {
        /**
         * Starts as an empty list, so a reply without items gives an empty page rather than null.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = AccountUserInternal.class)
        List<AccountUserInternal> items = new ArrayList<>();
    }
}
