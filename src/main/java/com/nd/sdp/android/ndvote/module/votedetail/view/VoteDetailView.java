/*
 * Shows one vote's full detail: a header with title, explanation, publisher, time, type, vote
 * total and participant count, then an option list, then a status area that performs the vote.
 * setVoteInfo stores the VoteInfo, and updateView fills the three parts in that order from it;
 * updateView does nothing while no VoteInfo is set. The status view pulls the current VoteInfo and
 * the options checked in the option view through its listener. After a successful vote on the same
 * id, the whole view is redrawn and the outer listener is told. The protected init and update
 * methods let a subclass replace each part separately.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteDoVoteStatusView;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteOptionView;
import com.nd.sdp.android.ndvote.util.VoteDisplayUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VoteDetailView extends LinearLayout {
    private static final String TAG = VoteDetailView.class.getSimpleName();
    
    /**
     * Context used for inflation and for string and time formatting; set once in init.
     */
    private Context mContext;

    private TextView mTitle;
    private TextView mExplain;
    private TextView mUserName;
    private TextView mPublishTime;
    private TextView mTypeAndOption;
    private TextView mPartNum;
    private TextView mPartNumUnit;
    private TextView mVoteCount;
    
    private VoteOptionView mVoteOptionView;
    private VoteDoVoteStatusView mStatusView;

    /**
     * The vote being shown. It is null until setVoteInfo is called, and the status view reads it
     * through getVoteInfo at the moment of voting.
     */
    private VoteInfo mVoteInfo;

    protected OnVoteDetailOptionViewListener mListener;

    public VoteDetailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The one-argument constructor delegates here, so the layout is always inflated and the child
     * views are always bound on construction.
     */
    public VoteDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    /**
     * Children are looked up only after the layout is attached to this view by inflate(..., this,
     * true); looking them up earlier would give null views.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_detail_vote_layout, this, true);
        initTopView();
        initOptionsView();
        initVoteStatusView();
    }

    protected void initTopView() {
        mTitle = (TextView) findViewById(R.id.vote_detail_titleText);
        mExplain = (TextView) findViewById(R.id.vote_detail_explain);
        mUserName = (TextView) findViewById(R.id.vote_detail_userName);
        mPublishTime = (TextView) findViewById(R.id.vote_detail_time);
        mTypeAndOption = (TextView) findViewById(R.id.vote_detail_vote_type_and_option);
        mPartNum = (TextView) findViewById(R.id.vote_detail_part_num_text);
        mPartNumUnit = (TextView) findViewById(R.id.vote_detail_part_num_unit_text);
        mVoteCount = (TextView) findViewById(R.id.vote_detail_voteCount);
    }

    protected void initOptionsView() {
        mVoteOptionView = (VoteOptionView) findViewById(R.id.vote_detail_voteOptionView);
        mVoteOptionView.setLastItemDivider(false);
    }

    protected void initVoteStatusView() {
        mStatusView = (VoteDoVoteStatusView) findViewById(R.id.vote_detail_voteStatus);
        // The status view gets its data from this listener on demand, so it always sees the latest
        // mVoteInfo and the options currently checked in the option view.
        mStatusView.setDoVoteListener(new VoteDoVoteStatusView.OnDoVoteStatusViewListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VoteInfo getVoteInfo() {
                return mVoteInfo;
            }

            @Override
            public List<VoteItem> getSelectedOptions() {
                return mVoteOptionView.getSelectedList();
            }

            @Override
            public void onDoVoteResult(boolean isSuccess, VoteInfo voteInfo) {
                // Only a successful result whose id matches the shown vote triggers a redraw. The
                // redraw reads mVoteInfo, not the returned voteInfo, and the outer listener also
                // receives mVoteInfo.
                if (isSuccess) {
                    if (voteInfo != null) {
                        if (voteInfo.getId().equals(mVoteInfo.getId())) {
                            updateView();
                            if (mListener != null) {
                                mListener.onDoVoteResult(mVoteInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the shown vote and redraws at once. Passing null leaves the old content on screen,
     * because updateView returns early.
     */
    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
        updateView();
    }
    
    public void setListener(OnVoteDetailOptionViewListener listener) {
    	mListener = listener;
    }

    /**
     * Each step reads mVoteInfo, hence the null guard; the order is header, then options, then
     * status.
     */
    protected void updateView() {
        if (mVoteInfo == null) {
            return;
        }
        updateTopView();
        updateOptionView();
        updateStatusView();
    }

    /**
     * The publisher name falls back to the uid when the user is missing or has no display name. It
     * is then wrapped in a font tag with the highlight colour and inserted into a format string,
     * which replaces the plain text set just before.
     */
    protected void updateTopView() {
        String userName = "";
        VoteUser user = mVoteInfo.getUser();
        if (user !=null) {
        	userName = UserHelper.getUserDisplayName(user.getUser());
        }
        if (TextUtils.isEmpty(userName)) {
        	userName = mVoteInfo.getUid() + "";
        }
        mUserName.setText(userName);
        
        int color = getResources().getColor(R.color.ndvote_common_textHigh_color);
        String colorString = "<font color='" + color + "'>" + userName + "</font>";
        String resultString = getResources().getString(R.string.ndvote_detail_launch_user_text, colorString);
        mUserName.setText(Html.fromHtml(resultString));

        StringBuilder timeBuilder = new StringBuilder();
        // Shows the closing-time text when formatClosingTime returns one, otherwise the relative
        // creation time. If neither exists, the field is set to an empty string.
        String endTime = VoteDisplayUtils.formatClosingTime(mContext, mVoteInfo.getDeadLine());
        if (!TextUtils.isEmpty(endTime)) {
            timeBuilder.append(endTime);
        } else {
        	if (mVoteInfo.getCreateTime() != null) {
        		timeBuilder.append(VoteDisplayUtils.formatRelativeTime(mContext,
            			mVoteInfo.getCreateTime().getTime()));
        	}
        }
        mPublishTime.setText(timeBuilder.toString());

        String title = mVoteInfo.getTitle();
        // An empty title leaves the previous title text in place.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        // The type label and the section label are joined with no separator: single or multi
        // select, then options before voting or results after voting.
        String voteType = getResources().getString(R.string.ndvote_vote_singleSelect);
        if (mVoteInfo.isMutilSelect()) {
            voteType = getResources().getString(R.string.ndvote_vote_multiSelect);
        }
        String voteOptions = getResources().getString(R.string.ndvote_detail_options);
        if (mVoteInfo.isVoted()) {
        	voteOptions = getResources().getString(R.string.ndvote_detail_result);
        }
        mTypeAndOption.setText(voteType + voteOptions);
        
        // The vote total is passed to the format string boxed as a Long.
        mVoteCount.setText(String.format(getResources().getString(R.string.ndvote_detail_vote_total_text),
                Long.valueOf(mVoteInfo.getVotesCount())));

        showPartNumView();
        
        // The explanation row is hidden entirely when the vote has no content.
        if (!TextUtils.isEmpty(mVoteInfo.getContent())) {
	        mExplain.setText(mVoteInfo.getContent());
	        mExplain.setVisibility(View.VISIBLE);
        } else {
        	mExplain.setVisibility(View.GONE);
        }
    }

    protected void updateOptionView() {
        mVoteOptionView.setData(mVoteInfo);
    }

    protected void updateStatusView() {
        mStatusView.setVoted(mVoteInfo.isVoted());
    }

    /**
     * Counts above 10000 are shown in units of ten thousand, rounded down, with the unit label
     * visible; 25300 gives 2. A count of exactly 10000 or less is shown in full, with the unit
     * hidden.
     */
    protected void showPartNumView() {
        int partNum = mVoteInfo.getJoinNum();
        if (partNum > 10000) {
            mPartNum.setText((int) Math.floor(partNum / 10000f) + "");
            mPartNumUnit.setVisibility(View.VISIBLE);
        } else {
            mPartNum.setText(partNum + "");
            mPartNumUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a successful vote on the shown vote, with the current mVoteInfo.
     */
    public interface OnVoteDetailOptionViewListener {
        void onDoVoteResult(VoteInfo voteInfo);
    }

}
