/*
 * Binds VoteInfo list items to row views built by VoteViewFactory for the vote status given at
 * construction. A new row stores its proxy in the view tag, and a recycled row reads it back, so
 * each row view keeps one proxy that is rebound to new data.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.ndvote.base.BaseListAdapter;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

public class VoteListAdapter extends BaseListAdapter<VoteInfo> {
    private int mVoteStatus = 3;

    public VoteListAdapter(Context context, int voteStatus) {
        super(context);
        mVoteStatus = voteStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteViewProxy holder;

        if (convertView == null) {
            holder = VoteViewFactory.getVoteView(mContext, mVoteStatus);
            if (holder != null) {
                convertView = holder.getView();
                if (convertView != null) {
                    convertView.setTag(holder);
                }
            }
        } else {
            // A recycled row is expected to carry the proxy tag set in the branch above.
            holder = (VoteViewProxy) convertView.getTag();
        }

        if (holder != null) {
            holder.setVoteInfo(mList.get(position));
        }

        return convertView;
    }
}
