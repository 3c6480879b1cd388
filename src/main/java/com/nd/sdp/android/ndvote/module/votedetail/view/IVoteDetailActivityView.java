/*
 * Callbacks a vote detail screen gets: progress show and hide, the loaded vote with a success
 * flag, and the delete outcome.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

public interface IVoteDetailActivityView {
    void showProgress(String msg);

    void hideProgress();

    void onGetVoteResult(boolean success, VoteInfo data, String msg);

    void onDeleteResult(boolean success, String msg);
}
