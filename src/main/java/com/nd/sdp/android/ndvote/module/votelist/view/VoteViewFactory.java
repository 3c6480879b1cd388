package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;

/**
 * Makes the list row for a tab: in-progress votes (status 3) or ended votes (status 5).
 */
public class VoteViewFactory {
    public static VoteViewProxy getVoteView(Context context, int status) {
        if (status == VoteFragment.STATUS_VOTEND_LIST) {
            return new ItemVoteEndView(context);
        }
        return new ItemVotingView(context);
    }
}
