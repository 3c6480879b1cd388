/*
 * Row contract for VoteListAdapter: supplies the row view and takes vote data.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.view.View;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

public interface VoteViewProxy {
    View getView();

    void setVoteInfo(VoteInfo voteInfo);
}
