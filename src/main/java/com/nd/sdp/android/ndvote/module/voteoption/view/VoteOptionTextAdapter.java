/*
 * Renders one vote option row, reusing a passed-in view when there is one. bindRow is shared with
 * picture rows. It shows a check mark and makes the row tappable only while the user can still
 * vote. It shows the option's share when results are allowed and present, and it hides the divider
 * on the last row unless told to keep it.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;

/**
 * Text options: a check mark and the option's text; with the result shown, its share as a bar.
 */
public class VoteOptionTextAdapter extends VoteOptionBaseAdapter {

    public VoteOptionTextAdapter(Context context, LinearLayout container) {
        super(context, container);
    }

    @Override
    protected View getVoteView(int index, View view, final VoteItem voteItem) {
        if (view == null) {
            view = mInflater.inflate(R.layout.ndvote_vote_option_text_item, mContainer, false);
        }
        bindRow(index, view, voteItem);
        return view;
    }

    /**
     * Fills the parts that text and picture rows share: text, check mark, share and divider.
     */
    protected void bindRow(int index, View view, final VoteItem voteItem) {
        TextView text = (TextView) view.findViewById(R.id.ndvote_option_item_text);
        ImageView check = (ImageView) view.findViewById(R.id.ndvote_option_item_check);
        View resultRoot = view.findViewById(R.id.ndvote_option_item_resultRoot);
        VoteOptionPercentView percentView = (VoteOptionPercentView) view.findViewById(R.id.ndvote_option_item_percentView);
        TextView percentText = (TextView) view.findViewById(R.id.ndvote_option_item_percentText);
        View divider = view.findViewById(R.id.ndvote_option_item_divider);

        text.setText(voteItem.getItemText());
        // Voting is open only when the user has not voted and the vote has not ended.
        boolean canVote = !mVoteInfo.isVoted() && !mVoteInfo.isVoteEnd();
        if (canVote) {
            check.setVisibility(View.VISIBLE);
            check.setImageResource(voteItem.isCheck() ? R.drawable.ndvote_option_checked
                    : R.drawable.ndvote_option_unchecked);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCheck(voteItem);
                }
            });
        } else {
            check.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
        // Shares appear only when the vote allows it and a result exists. Options missing from the
        // result count as 0 votes.
        if (mVoteInfo.isPermitShowResult() && mVoteInfo.getResult() != null) {
            int itemCount = mVoteInfo.getResult().getItemNum(voteItem.getItemId());
            // How the count becomes a percentage is decided by computePercent.
            float percent = computePercent(itemCount);
            resultRoot.setVisibility(View.VISIBLE);
            percentView.setPercent(R.color.ndvote_vote_precent_src_color,
                    R.color.ndvote_vote_precent_line_color, percent);
            // Float concatenation prints at least one decimal place, for example 25.0 becomes
            // "25.0%".
            percentText.setText(percent + "%");
        } else {
            resultRoot.setVisibility(View.GONE);
        }
        // With 4 rows and the flag off, rows 0 to 2 show a divider and row 3 hides it.
        divider.setVisibility(isShowLastItemDivider || index < getCount() - 1 ? View.VISIBLE : View.GONE);
    }
}
