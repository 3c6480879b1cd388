/*
 * Renders picture options as square images sized from the screen width and a column count. Row
 * text, the check mark, the share bar and the divider come from the shared bindRow of the text
 * adapter. Tapping a picture opens it full screen with the option's text, while tapping the rest
 * of the row still toggles the check.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.content.CsManager;

/**
 * Picture options: each row adds the option's picture, which opens full screen with its text.
 */
public class VoteOptionPicAdapter extends VoteOptionTextAdapter {
    /**
     * Column count used only to size the pictures; it starts at 3.
     */
    private int mColumn = 3;

    public VoteOptionPicAdapter(Context context, LinearLayout container) {
        super(context, container);
    }

    public void setColumn(int column) {
        if (column > 0) {
            mColumn = column;
        }
    }

    @Override
    protected View getVoteView(int index, View view, final VoteItem voteItem) {
        if (view == null) {
            view = mInflater.inflate(R.layout.ndvote_vote_option_pic_item, mContainer, false);
        }
        bindRow(index, view, voteItem);
        ImageView pic = (ImageView) view.findViewById(R.id.ndvote_option_item_pic);
        // Divides the screen width by one more than the column count. For example, 1080 px with 3
        // columns gives 270 px squares.
        int size = mContext.getResources().getDisplayMetrics().widthPixels / (mColumn + 1);
        pic.getLayoutParams().width = size;
        pic.getLayoutParams().height = size;
        // Loads the 240-size image of the option's dentry from the content service.
        displayIcon(pic, voteItem.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_240);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoView(voteItem.getDentryId(), voteItem.getItemText());
            }
        });
        return view;
    }
}
