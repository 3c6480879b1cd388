/*
 * Feeds a list of surprise senders' avatars to an AdapterView. In mode 1 an extra trailing cell
 * shows the "more" image and reports clicks to the OnClickMoreListener. Each avatar cell forwards
 * its click to BirthdayWishesComponent with the sender's user id. getView recognises the extra
 * cell because getItem returns null for positions past the sender list.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseSender;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;

import java.util.List;

/**
 * The avatars of surprise senders. Mode 1 (folded) ends with a "more" cell; mode 2 shows all.
 */
public class BirthdayWishesSurprisesPortraitsListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BirthdayWishesSurpriseSender> mSenders;
    /**
     * Only the value 1 adds the more cell; any other value shows just the senders.
     */
    private final int mMode;
    private OnClickMoreListener mOnClickMoreListener;

    public interface OnClickMoreListener {
        void onMoreClick();
    }

    public BirthdayWishesSurprisesPortraitsListAdapter(Context context, List<BirthdayWishesSurpriseSender> senders, int mode) {
        mContext = context;
        mSenders = senders;
        mMode = mode;
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        mOnClickMoreListener = listener;
    }

    private boolean hasMore() {
        return mMode == 1;
    }

    @Override
    public int getCount() {
        // Example: 5 senders in mode 1 give 6 cells, the sixth being the more cell. A null list in
        // mode 1 gives the more cell alone.
        return (mSenders == null ? 0 : mSenders.size()) + (hasMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Null past the end of the list, which getView treats as the more cell.
        return mSenders != null && position < mSenders.size() ? mSenders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call instead of reusing convertView, so every cell gets
        // its own fresh click listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_item_portrait, parent, false);
        ImageView ivPortrait = (ImageView) view.findViewById(R.id.iv_portrait);
        final BirthdayWishesSurpriseSender sender = (BirthdayWishesSurpriseSender) getItem(position);
        if (sender == null) {
            ivPortrait.setImageResource(R.drawable.birthdaywishes_portrait_more);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be unset, in which case a click on the more cell does
                    // nothing.
                    if (mOnClickMoreListener != null) {
                        mOnClickMoreListener.onMoreClick();
                    }
                }
            });
        } else {
            ImageLoaderUtils2.displayUserAvatar(sender.getUser_id(), ivPortrait);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BirthdayWishesComponent.notifyClickPortrait(mContext, sender.getUser_id());
                }
            });
        }
        return view;
    }
}
