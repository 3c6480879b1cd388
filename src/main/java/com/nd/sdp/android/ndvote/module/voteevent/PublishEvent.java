package com.nd.sdp.android.ndvote.module.voteevent;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * Posted on the EventBus after a vote is published.
 */
public class PublishEvent {
    private final VoteInfo info;

    public PublishEvent(VoteInfo info) {
        this.info = info;
    }

    public VoteInfo getInfo() {
        return info;
    }
}
