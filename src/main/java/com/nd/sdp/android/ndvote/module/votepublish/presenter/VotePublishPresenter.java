/*
 * Publishes a vote and reports back to the view. On success it posts a PublishEvent on EventBus,
 * fires the component-level publish event, and shows a success text. On failure it shows an error
 * message built from the exception. onDestroy detaches the view, and a reply that arrives after
 * that is dropped entirely.
 */
package com.nd.sdp.android.ndvote.module.votepublish.presenter;

import android.content.Context;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteComponent;
import com.nd.sdp.android.ndvote.module.ErrorMessages;
import com.nd.sdp.android.ndvote.module.ResultCallback;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votepublish.view.IVotePublishView;
import com.nd.sdp.android.ndvote.util.ResourceUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

/**
 * Publishes a vote through {@link VoteManager#publishVoteAsync}; on success tells the list
 * (EventBus {@link PublishEvent}) and other components (event publishVote).
 */
public class VotePublishPresenter {
    private Context context;
    private IVotePublishView view;
    private VoteManager voteManager;

    public VotePublishPresenter(Context context, IVotePublishView view) {
        this.context = context;
        this.view = view;
        // The same shared VoteManager instance is used for every presenter.
        voteManager = VoteManager.getInstance().init();
    }

    public void publishVote(VoteInfo info) {
        // A null vote, or a presenter that has already been destroyed, makes this a no-op with no
        // progress shown.
        if (info == null || view == null) {
            return;
        }
        view.showProgress();
        voteManager.publishVoteAsync(info, new ResultCallback<VoteInfo>() {
            @Override
            public void onResult(boolean isSuc, VoteInfo result, DaoException e) {
                // If the view was detached before the reply arrived, the reply is dropped. That
                // includes a success, so neither event is posted.
                if (view == null) {
                    return;
                }
                view.hideProgress();
                if (isSuc && result != null) {
                    // Success needs both the flag and a returned vote. Listeners are told first,
                    // and the view hears last.
                    EventBus.getDefault().post(new PublishEvent(result));
                    VoteComponent.triggerPublishVoteEvent(context, result);
                    view.onSuccess(ResourceUtils2.getString(R.string.ndvote_publish_success));
                } else {
                    view.onFail(ErrorMessages.getErrorMessage(e));
                }
            }
        });
    }

    /**
     * Call this from the view's teardown so later replies no longer reach it.
     */
    public void onDestroy() {
        view = null;
    }
}
