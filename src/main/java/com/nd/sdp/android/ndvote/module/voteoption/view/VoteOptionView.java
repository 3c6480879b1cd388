package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a vote, as text rows or picture rows by the vote's item type; before voting the
 * user checks options here, after voting (or when the vote ended) each row shows its share.
 */
public class VoteOptionView extends LinearLayout {
    private VoteOptionBaseAdapter mTextAdapter;
    private VoteOptionBaseAdapter mPicAdapter;
    private VoteOptionBaseAdapter mAdapter;
    private boolean mLastItemDivider = true;

    public VoteOptionView(Context context) {
        this(context, null);
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextAdapter = new VoteOptionTextAdapter(context, this);
        mPicAdapter = new VoteOptionPicAdapter(context, this);
    }

    public void setData(VoteInfo info) {
        mAdapter = info != null && info.isPicType() ? mPicAdapter : mTextAdapter;
        mAdapter.setLastItemDivider(mLastItemDivider);
        mAdapter.setData(info);
    }

    public List<VoteItem> getSelectedList() {
        return mAdapter == null ? new ArrayList<VoteItem>() : mAdapter.getCheckList();
    }

    public void setGridColumn(int column) {
        ((VoteOptionPicAdapter) mPicAdapter).setColumn(column);
    }

    public void setLastItemDivider(boolean isShow) {
        mLastItemDivider = isShow;
    }
}
