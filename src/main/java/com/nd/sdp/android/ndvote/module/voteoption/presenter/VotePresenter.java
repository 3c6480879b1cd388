/*
 * Submits a user's chosen options for one vote and reports the outcome to a view. The caller
 * stores the current VoteInfo with setVoteInfo and then calls submitVote. The presenter shows
 * progress, converts the selected items to their ids and sends them through the VoteManager
 * singleton. Its callback hides progress, broadcasts a component event with the outcome, and hands
 * the view either a success message with the new VoteResult or the mapped error message.
 */
package com.nd.sdp.android.ndvote.module.voteoption.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteComponent;
import com.nd.sdp.android.ndvote.module.ErrorMessages;
import com.nd.sdp.android.ndvote.module.ResultCallback;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteoption.view.IVoteDoView;
import com.nd.sdp.android.ndvote.util.ResourceUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票逻辑
 */
public class VotePresenter {

    private VoteManager voteManager;
    private IVoteDoView view;
    private Context context;
    private VoteInfo voteInfo;

    public VotePresenter(Context context, IVoteDoView view){
        this.context = context;
        this.view = view;
        // The manager is fetched and initialised once per presenter and reused for every
        // submission.
        voteManager = VoteManager.getInstance().init();
    }


    public void setVoteInfo(VoteInfo info){
        this.voteInfo = info;
    }

    /**
     * 参与投票
     * @param voteId
     * @param optionList
     */
    public void submitVote(final String voteId, List<VoteItem> optionList) {
        // Nothing is sent, and no progress is shown, when the selection is empty or no view is
        // attached.
        if(optionList == null || optionList.size() <= 0 || view == null){
            return;
        }
        view.showProgress(ResourceUtils2.getString(R.string.ndvote_do_vote_dovoting));

        List<Long> idList = new ArrayList<Long>();
        for(int i=0; i<optionList.size(); i++){
            idList.add(optionList.get(i).getItemId());
        }

        voteManager.doVoteAsync(voteId, idList, new ResultCallback<VoteResult>() {
            @Override
            public void onResult(boolean result, VoteResult voteResult, DaoException exception) {
                view.hideProgress();
                if(!result) {
                    String errorCode = ErrorMessages.getErrorCode(exception);
                    // A not-found code means the vote no longer exists, so a DeleteEvent carrying
                    // the id is posted on the default EventBus; the empty check also covers a null
                    // code.
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                        EventBus.getDefault().post(new DeleteEvent(voteId));
                    }
                    VoteComponent.triggerDoVoteEvent(context, voteId, null, false, errorCode);
                    view.onDoVoteResult(false, voteId, null, ErrorMessages.getErrorMessage(exception));
                }else {
                    // Success writes the result into the stored VoteInfo, so setVoteInfo must have
                    // been called before submitVote; that updated info is what the component event
                    // carries.
                    voteInfo.setResult(voteResult);
                    VoteComponent.triggerDoVoteEvent(context, voteId, voteInfo, true, null);
                    view.onDoVoteResult(true, voteId, voteResult, ResourceUtils2.getString(R.string.ndvote_do_vote_success));
                }
            }
        });
    }
}
