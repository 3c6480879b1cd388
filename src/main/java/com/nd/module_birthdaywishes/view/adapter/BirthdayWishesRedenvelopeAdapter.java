/*
 * Lists received red envelope surprises in a RecyclerView built on the load-more base adapter. The
 * overridden hooks give the data count and create and bind one row per surprise. Each row shows
 * the sender's avatar, the sender's user id and a wish text.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;

import java.util.List;

/**
 * The birthday red envelopes received: sender and wish of each.
 */
public class BirthdayWishesRedenvelopeAdapter extends BirthdayWishesBaseLoadMoreAdapter {

    private final Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so changes to that list show on the next
     * bind. A null list counts as zero rows.
     */
    private final List<BirthdayWishesSurprise> mSurprises;

    public BirthdayWishesRedenvelopeAdapter(Context context, List<BirthdayWishesSurprise> surprises) {
        mContext = context;
        mSurprises = surprises;
    }

    @Override
    protected int getDataCount() {
        return mSurprises == null ? 0 : mSurprises.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_item_redenvelope, parent, false);
        // The holder stays a plain anonymous one because binding looks each view up by id every
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BirthdayWishesSurprise surprise = mSurprises.get(position);
        // The sender is identified only by user id, which is used both to load the avatar and as
        // the displayed name.
        ImageLoaderUtils2.displayUserAvatar(surprise.getUser_id(), (ImageView) holder.itemView.findViewById(R.id.iv_avatar));
        ((TextView) holder.itemView.findViewById(R.id.tv_sender)).setText(surprise.getUser_id());
        // The wish is the content's text. When that text is null and the content has a bonus, the
        // bonus remark is used instead, so an envelope with no text shows its remark. With no
        // content the wish stays null.
        String wish = surprise.getContent() == null ? null : surprise.getContent().getText();
        if (wish == null && surprise.getContent() != null && surprise.getContent().getBonus() != null) {
            wish = surprise.getContent().getBonus().getRemark();
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_wishes)).setText(wish);
    }
}
