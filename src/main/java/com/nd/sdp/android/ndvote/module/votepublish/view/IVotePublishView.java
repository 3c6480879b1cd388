/*
 * Callbacks for publishing a vote: progress, then a success or failure message.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

public interface IVotePublishView {
    void showProgress();

    void hideProgress();

    void onSuccess(String msg);

    void onFail(String msg);
}
