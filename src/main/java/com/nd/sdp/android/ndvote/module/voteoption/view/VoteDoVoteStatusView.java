/*
 * Shows the vote button with a status line and runs the submission when the button is tapped. A
 * click asks the registered listener for the current VoteInfo and the selected options, checks
 * them, and passes them to its VotePresenter. The presenter then calls back into showProgress,
 * hideProgress and onDoVoteResult. The result is shown as a toast, and it is forwarded to the
 * listener only when it belongs to the vote currently held. Without a listener set through
 * setDoVoteListener, a tap does nothing.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteAnalytics;
import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;
import com.nd.sdp.android.ndvote.module.voteoption.presenter.VotePresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.List;
import java.util.Set;

public class VoteDoVoteStatusView extends LinearLayout implements IVoteDoView {

    private Context context;
    private VotePresenter mPresenter;
    private VoteInfo mVoteInfo;
    private Button voteBtn;
    private TextView voteBtnEx;
    /**
     * Built once during construction by initProgressDialog; showProgress relies on it being
     * non-null.
     */
    private CircleLoadDialog mDialog = null;
    private OnDoVoteStatusViewListener mListener;

    private Set<String> uicodeSet = null;

    public VoteDoVoteStatusView(Context context) {
        this(context, null);
    }

    public VoteDoVoteStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        mPresenter = new VotePresenter(context, this);
        initView();
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.ndvote_vote_option_dovote_layout, this);
        voteBtn = (Button) findViewById(R.id.ndvote_dovote_btn);
        voteBtnEx = (TextView) findViewById(R.id.ndvote_dovote_status_text);
        voteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doVote();
            }
        });

        initProgressDialog();
    }

    private void initProgressDialog() {
        if(mDialog == null) {
            // The dialog is not cancelable, so the user cannot dismiss it while a submission is
            // running; hideProgress closes it when the presenter's callback arrives.
            mDialog = new CircleLoadDialog.Builder().setDialogDimen(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).setMessage(0).setCanceable(false).build(context);
        }
    }

    public void setVoted(boolean isVoted){
        if(isVoted){
            voteBtn.setVisibility(View.GONE);
            voteBtnEx.setText(R.string.ndvote_do_voted_already);
        }else{
            voteBtn.setVisibility(View.VISIBLE);
            voteBtnEx.setText(R.string.ndvote_do_vote_hit_text);
        }
    }

    public void setDoVoteListener(OnDoVoteStatusViewListener listener){
        this.mListener = listener;
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.vote_button", componentId = "com.nd.social.component.ndvote")
    private void doVote(){
        if(mListener != null){
            mVoteInfo = mListener.getVoteInfo();
            // The same VoteInfo object is handed to the presenter, so the result it stores on
            // success lands on the instance this view later compares ids against.
            mPresenter.setVoteInfo(mVoteInfo);
            String voteId = mVoteInfo.getId();
            List<VoteItem> optionList = mListener.getSelectedOptions();
            // Submission needs at least one option and a non-empty vote id; otherwise a toast asks
            // the user to pick an option and no request is made.
            if (optionList != null && optionList.size() > 0 && !TextUtils.isEmpty(voteId)) {
                mPresenter.submitVote(voteId, optionList);
                VoteAnalytics.trackVoteClick(context);
            }else{
                ToastUtils2.showToast(context, R.string.ndvote_do_vote_uncheck_text);
            }
        }
    }

    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDoVoteResult(boolean result, String voteId, VoteResult voteResult, String message) {
        ToastUtils2.showToast(context, message);
        // Results for a different vote id, or arriving when no VoteInfo is held, still show their
        // toast but are not passed to the listener.
        if(!TextUtils.isEmpty(voteId) && mVoteInfo != null && voteId.equals(mVoteInfo.getId())){
            if(result){
                mVoteInfo.setResult(voteResult);
            }
            if(mListener != null){
                mListener.onDoVoteResult(result, mVoteInfo);
            }
        }
    }


    public interface OnDoVoteStatusViewListener{

        public VoteInfo getVoteInfo();

        public List<VoteItem> getSelectedOptions();

        public void onDoVoteResult(boolean result, VoteInfo info);

    }

}
