/*
 * Callbacks for casting a vote: progress, then success, vote id, new result and message.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;

public interface IVoteDoView {
    void showProgress(String msg);

    void hideProgress();

    void onDoVoteResult(boolean result, String voteId, VoteResult voteResult, String message);
}
