/*
 * Reads lists of votes from the REST service: a filtered, paged list, the current user's paged
 * list of joined votes, and a batch lookup by vote ids. Paged queries are written as a template of
 * ${name} placeholders and passed to RestDao.get along with a map of the values. Every address
 * goes through VirtualOrgHelper.addVirtualOrg with the org id and virtual org id before the
 * request. getUserJoinVoteList and getVoteListByIds keep their final address in the url field that
 * getResourceUri returns, while getVoteList leaves that field unchanged.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteListDao extends RestDao<VoteInfo> {
    private String url = null;
    @Override
    protected String getResourceUri() {
        return url;
    }

    /**
     * Each ${name} in the query template is paired with the map entry of the same key, so renaming
     * a placeholder means renaming its key. bizType and scopeId add their clause and their key only
     * when non-empty, so null or empty filters are left out of the query.
     */
    public VoteInfoList getVoteList(int scopeType, String scopeId, String bizType, int status,
                                    int offset, int limit,long voteOrgId,long voteVirtualOrg) throws DaoException {
        StringBuffer buffer = new StringBuffer(VoteRequireUrl.getResourceUri("votes"));
        // Example: offset 20, limit 10, status 1, scopeType 2, an empty bizType and scopeId "g1"
        // add only the scope_id clause, with the map {offset=20, limit=10, status=1, scopeType=2,
        // scopeId=g1}.
        buffer.append("?$count=true&$offset=${offset}&$limit=${limit}&status=${status}&scope_type=${scopeType}");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("offset", offset);
        map.put("limit", limit);
        map.put("status", status);
        map.put("scopeType",scopeType);
        if(!TextUtils.isEmpty(bizType)){
            buffer.append("&biz_type=${bizType}");
            map.put("bizType", bizType);
        }
        if(!TextUtils.isEmpty(scopeId)){
            buffer.append("&scope_id=${scopeId}");
            map.put("scopeId", scopeId);
        }
        // addVirtualOrg receives the finished query string, including any optional clauses
        // appended above.
        String url0 = VirtualOrgHelper.addVirtualOrg(buffer.toString(),voteOrgId,voteVirtualOrg);
        return get(url0, map, VoteInfoList.class);
    }

    public VoteInfoList getUserJoinVoteList(int offset, int limit,long voteOrgId,long voteVirtualOrg) throws DaoException {
        String url0 = VoteRequireUrl.getResourceUri("votes/user_votes")
                + "?$count=true&$offset=${offset}&$limit=${limit}";
        url = VirtualOrgHelper.addVirtualOrg(url0,voteOrgId,voteVirtualOrg);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("offset", offset);
        map.put("limit", limit);
        return get(url, map, VoteInfoList.class);
    }

    public VoteInfoList getVoteListByIds(List<String> voteIds,long voteOrgId,long voteVirtualOrg) throws DaoException {
        String url0 = VoteRequireUrl.getResourceUri("votes/infos");
        url = VirtualOrgHelper.addVirtualOrg(url0,voteOrgId,voteVirtualOrg);
        // The anonymous subclass keeps the generic VoteInfoList type available at runtime, so
        // Jackson can read the response into it.
        TypeReference<VoteInfoList> typeReference =  new TypeReference<VoteInfoList>(){};
        // The ids travel in a POST body instead of the query; for example, ["a","b"] is sent as
        // {"object_ids":["a","b"]}.
        return post(url, new VoteIds(voteIds), null, typeReference);
    }

    /**
     * 按ID获取投票列表的请求参数
     * 投票ID集合包装在object_ids字段中
     */
    private static class VoteIds {
        @JsonProperty("object_ids")
        public List<String> voteIds;
        VoteIds(final List<String> voteIds) {
            this.voteIds = voteIds;
        }
    }
}
