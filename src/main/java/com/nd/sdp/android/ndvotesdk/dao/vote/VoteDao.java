/*
 * Calls the vote REST endpoints for a single vote: create, cast a ballot, delete and fetch. Each
 * method builds its address from VoteRequireUrl's votes path, passes it with the org id and
 * virtual org id through VirtualOrgHelper.addVirtualOrg, then makes one RestDao request. publish
 * and getVoteInfo also store that address in the url field that getResourceUri returns, so the
 * field holds whichever of those two ran last.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class VoteDao extends RestDao<VoteInfo> {
    /**
     * Starts as null, so getResourceUri returns null until publish or getVoteInfo has run.
     */
    private String url = null;
    @Override
    protected String getResourceUri() {
        return url;
    }

    public VoteInfo publish(VoteInfo vit,long voteOrgId,long voteVirtualOrg) throws DaoException {
        url = VirtualOrgHelper.addVirtualOrg(VoteRequireUrl.getResourceUri("votes"),voteOrgId,voteVirtualOrg);
        // Unlike doVote, this post call passes no address, so the address built above reaches it
        // only through the url field that getResourceUri reads.
        return post(vit, null, VoteInfo.class);
    }

    public VoteResult doVote(String voteId, final List<Long> iids,long voteOrgId,long voteVirtualOrg) throws DaoException {
        String url0 = VoteRequireUrl.getResourceUri("votes/") + voteId;
        String url1 = VirtualOrgHelper.addVirtualOrg(url0,voteOrgId,voteVirtualOrg);
        // The chosen item ids go in the request body; for example, ids [3, 5] are sent as
        // {"it_ids":[3,5]}.
        return post(url1, new ItemIds(iids), null, VoteResult.class);
    }

    public void deleteVote(String voteId,long voteOrgId,long voteVirtualOrg) throws DaoException {
        String url0 = VoteRequireUrl.getResourceUri("votes/") + voteId;
        String url1 = VirtualOrgHelper.addVirtualOrg(url0,voteOrgId,voteVirtualOrg);
        delete(url1, null, Object.class);
    }

    /**
     * 创建投票请求参数
     * 选项ID集合以it_ids字段提交
     */
    private static class ItemIds {
        @JsonProperty("it_ids")
        public List<Long> itemIds;
        ItemIds(final List<Long> itemIds) {
            this.itemIds = itemIds;
        }
    }

    public VoteInfo getVoteInfo(String sid,long voteOrgId,long voteVirtualOrg) throws DaoException {
        String url0 = VoteRequireUrl.getResourceUri("votes/") + sid;
        url = VirtualOrgHelper.addVirtualOrg(url0,voteOrgId,voteVirtualOrg);
        return get(url, null, VoteInfo.class);
    }
}
