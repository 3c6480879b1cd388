package com.nd.sdp.android.ndvote.module.voteevent;

/**
 * Posted on the EventBus when a vote is deleted or found gone.
 */
public class DeleteEvent {
    private final String voteId;

    public DeleteEvent(String voteId) {
        this.voteId = voteId;
    }

    public String getVoteId() {
        return voteId;
    }
}
