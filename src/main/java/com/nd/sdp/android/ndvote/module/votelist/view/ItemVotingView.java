/*
 * List item for a vote still open. It inflates its own layout into itself and holds the inner
 * VoteView. As a VoteViewProxy, it returns itself as the view and passes each VoteInfo straight to
 * that VoteView.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ItemVotingView extends LinearLayout implements VoteViewProxy{

	private Context mContext;
	
	private VoteView mVoteView;
	
	public ItemVotingView(Context context) {
		this(context,null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ItemVotingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		initView();
	}

	/**
	 * The VoteView is looked up only after the layout is attached to this view, so it is ready
	 * once the constructor returns.
	 */
	private void initView(){
		LayoutInflater.from(mContext)
				.inflate(R.layout.ndvote_vote_list_voting_item, this, true);
		mVoteView = (VoteView) findViewById(R.id.item_voting_view);
	}
	
	
	@Override
	public View getView() {
		return this;
	}
	
	@Override
	public void setVoteInfo(VoteInfo mVoteInfo) {
		mVoteView.setVoteInfo(mVoteInfo);
	}
}
