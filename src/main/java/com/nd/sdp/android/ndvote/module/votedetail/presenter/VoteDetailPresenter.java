/*
 * Sits between the vote detail screen and the vote repository: it loads a vote and deletes a vote
 * asynchronously, shows progress on the view and reports results back through it. The view
 * reference is shared with the callbacks, and detachView clears it, so results that arrive after
 * the screen is gone skip the view updates. Deletion also broadcasts its outcome to the rest of
 * the app through the event bus and the component delete trigger.
 */
package com.nd.sdp.android.ndvote.module.votedetail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteComponent;
import com.nd.sdp.android.ndvote.module.ErrorMessages;
import com.nd.sdp.android.ndvote.module.ResultCallback;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.votedetail.view.IVoteDetailActivityView;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.util.ResourceUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

public class VoteDetailPresenter {
    private Context context;
    private VoteManager repository;
    private IVoteDetailActivityView view;

    public VoteDetailPresenter(Context context, IVoteDetailActivityView view) {
        this.context = context;
        this.view = view;
        // The repository is the shared manager instance, taken from whatever init returns.
        this.repository = VoteManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void detachView() {
        this.view = null;
    }

    public void loadVote(String voteId) {
        // An empty id is reported at once as a failed load, with no message and no progress
        // dialog.
        if (TextUtils.isEmpty(voteId)) {
            this.view.onGetVoteResult(false, null, null);
            return;
        }
        this.view.showProgress(ResourceUtils2.getString(R.string.ndvote_detail_loading));
        this.repository.getVoteInfoAsync(voteId, new ResultCallback<VoteInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // com.nd.sdp.android.ndvote.module.ResultCallback
            public void onResult(boolean success, VoteInfo data, DaoException error) {
                // The view is null once detachView has run, so a late result is dropped.
                if (VoteDetailPresenter.this.view == null) {
                    return;
                }
                VoteDetailPresenter.this.view.hideProgress();
                if (!success) {
                    VoteDetailPresenter.this.view.onGetVoteResult(false, data, ErrorMessages.getErrorMessage(error));
                } else {
                    VoteDetailPresenter.this.view.onGetVoteResult(true, data, null);
                }
            }
        });
    }

    /**
     * Does nothing when the id is empty or the view is already detached.
     */
    public void deleteVote(String voteId) {
        if (!TextUtils.isEmpty(voteId) && this.view != null) {
            this.view.showProgress(ResourceUtils2.getString(R.string.ndvote_detail_deleting));
            this.repository.deleteVoteAsync(voteId, new ResultCallback<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override // com.nd.sdp.android.ndvote.module.ResultCallback
                public void onResult(boolean success, Boolean data, DaoException error) {
                    if (VoteDetailPresenter.this.view != null) {
                        VoteDetailPresenter.this.view.hideProgress();
                    }
                    if (!success) {
                        String errorCode = ErrorMessages.getErrorCode(error);
                        // A not-found error means the vote is already gone, so the delete event is
                        // still posted for listeners to drop it, even though the result is
                        // reported as failed.
                        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                            EventBus.getDefault().post(new DeleteEvent(voteId));
                        }
                        // The component trigger fires on both paths, carrying the success flag
                        // and, on failure, the error code, and it runs whether or not the view is
                        // still attached.
                        VoteComponent.triggerDeleteVoteEvent(VoteDetailPresenter.this.context, voteId, false, errorCode);
                        if (VoteDetailPresenter.this.view != null) {
                            VoteDetailPresenter.this.view.onDeleteResult(false, ErrorMessages.getErrorMessage(error));
                        }
                        return;
                    }
                    EventBus.getDefault().post(new DeleteEvent(voteId));
                    VoteComponent.triggerDeleteVoteEvent(VoteDetailPresenter.this.context, voteId, true, null);
                    if (VoteDetailPresenter.this.view != null) {
                        VoteDetailPresenter.this.view.onDeleteResult(true, ResourceUtils2.getString(R.string.ndvote_detail_delete_success));
                    }
                }
            });
        }
    }
}
