/*
 * Opens the detail screen for a vote, or shows a toast instead when the vote has ended and the
 * user never voted.
 */
package com.nd.sdp.android.ndvote.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.util.ToastUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * 打开投票详情
 */
public class VoteDetailLauncher {
    public static void openVoteDetail(Context ctx, VoteInfo voteInfo) {
        if (ctx == null || voteInfo == null) {
            return;
        }

        // An ended vote still opens when the user has voted, and any vote that has not ended opens
        // too.
        if (!voteInfo.isVoted() && voteInfo.isVoteEnd()) {
            ToastUtils2.showToast(ctx, R.string.ndvote_do_vote_is_end);
        } else {
            Intent intent = new Intent(ctx, VoteDetailActivity.class);
            Bundle bundle = new Bundle();
            // The whole VoteInfo is passed as a Serializable extra under the key voteDetail.
            bundle.putSerializable("voteDetail", voteInfo);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
        }
    }
}
