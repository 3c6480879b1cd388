/*
 * Fetches, without caching, one page of the users under a node that changed after a given time.
 * The caller passes updated_at and a page limit. Each page's next_key is handed back as key to
 * request the page after it, as the class comment describes.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * GET /institutions/{inst_id}/nodes/{node_id}/users/increment?updated_at=&amp;$limit=&amp;key=
 * 某时间之后变更的users, 用于增量同步; next_key 非空时还有下一页
 * </pre>
 */
public class GetUsersIncreaseDao extends RestDao<GetUsersIncreaseDao.Result> {

    GetUsersIncreaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Unlike the cached DAOs in this package, the URL template is returned directly and passed
        // to RestDao.get.
        return "${OrgBaseUrl}/institutions/${inst_id}/nodes/${node_id}/users/increment"
                + "?updated_at=${updated_at}&$limit=${limit}&key=${key}";
    }

    Result get(long instId, long nodeId, long updateTime, int limit, String key) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("updated_at", updateTime);
        param.put("limit", limit);
        // A null key is sent as an empty string so the ${key} placeholder is always filled. A
        // first page can be requested this way.
        param.put("key", key == null ? "" : key);
        return get(getResourceUri(), param, Result.class);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        @JsonProperty("items")
        @JsonDeserialize(contentAs = UserInfoInternal.class)
        private List<UserInfoInternal> mItems = new ArrayList<>();
        @JsonProperty("next_key")
        private String mNextKey;

        public List<UserInfoInternal> getItems() {
            return mItems;
        }

        public String getNextKey() {
            return mNextKey;
        }
    }
}
