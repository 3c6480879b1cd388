/*
 * Receives the outcome of a vote list load: a success flag, the full current list and an optional
 * tip.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.List;

public interface IVoteListView {

    void onLoadComplete(boolean isSuccess, List<VoteInfo> voteList, String tip);
}
