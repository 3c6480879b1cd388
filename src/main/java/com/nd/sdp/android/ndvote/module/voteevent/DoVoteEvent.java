package com.nd.sdp.android.ndvote.module.voteevent;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;

/**
 * Posted on the EventBus after the user voted, with the new result.
 */
public class DoVoteEvent {
    private final String voteId;
    private final VoteResult voteResult;

    public DoVoteEvent(String voteId, VoteResult voteResult) {
        this.voteId = voteId;
        this.voteResult = voteResult;
    }

    public String getVoteId() {
        return voteId;
    }

    public VoteResult getVoteResult() {
        return voteResult;
    }
}
