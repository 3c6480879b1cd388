/*
 * Fetches and caches one page of the users directly under a node, optionally with a total count.
 * get turns offset, limit and the count flag into query parameters. The response is parsed into
 * UserInfos, a shape that SearchUserDao also uses.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.IOrgManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/${inst_id}/nodes/${node_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}
 * </pre>
 */
class GetUserInfosDao extends CacheDao<GetUserInfosDao.UserInfos> {

    GetUserInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // $offset and $limit select the page, and $count takes the text form of needCount.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(IOrgManager.DEFAULT_EXPIRE);
    }

    UserInfos get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("offset", offset);
        param.put("limit", limit);
        // The flag is sent as text: needCount true gives "$count=true", and false gives
        // "$count=false".
        param.put("count", "" + needCount);
        return super.get(getDefaultDetailDataLayer(), param, forceNet);
    }

    /**
     * 一页用户, count 只在请求了总数时有值
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class UserInfos {
        @JsonProperty("count")
        private long mCount = -1;

        @JsonProperty("items")
        @JsonDeserialize(contentAs = UserInfoInternal.class)
        private List<UserInfoInternal> mUserInfos;

        long getCount() {
            return mCount;
        }

        List<UserInfoInternal> getUserInfos() {
            // Null items give a fresh empty list on each call, never stored in the field.
            return mUserInfos == null ? new ArrayList<UserInfoInternal>() : mUserInfos;
        }
    }
}
