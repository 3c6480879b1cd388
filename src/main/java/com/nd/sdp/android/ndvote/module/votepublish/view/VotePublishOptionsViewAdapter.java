/*
 * Renders a list of VoteItem rows into a LinearLayout without a ListView, caching one inflated row
 * View per index in mViewList. setList and add grow the cache up to the list size.
 * notifyDataSetChanged then empties the container and re-adds the first mList.size() cached views,
 * rebinding each to its current position. Each row's text watcher writes edits straight back into
 * mList, while image and delete taps go to an OnPublishOptionsAdapterListener with the list, the
 * item and its position. In picture mode rows also show the item's image or an add-photo
 * placeholder.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.imageloader.ImageLoaderManager;
import com.nd.sdp.android.ndvote.util.UriUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面板块Adapter
 */
public class VotePublishOptionsViewAdapter {
    private static class ViewHolder {
        public EditText itemText;
        public ImageView addIcon;
        public ImageView delIcon;
    }

    private OnPublishOptionsAdapterListener mListener = null;
    private Context mContext;
    protected List<VoteItem> mList;
    protected LayoutInflater mInflater;
    protected LinearLayout mContainer;

    /**
     * This cache only grows; rows beyond the current list size stay cached but are not added to
     * the container.
     */
    private List<View> mViewList = new ArrayList<>();

    public VotePublishOptionsViewAdapter(Context context, LinearLayout container, OnPublishOptionsAdapterListener listener, boolean isPicType) {
        mContext = context;
        mContainer = container;
        mListener = listener;
        this.isPicType = isPicType;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    /**
     * Reuses the cached views and inflates only for new indices: with three cached views and a
     * five-item list, only indices 3 and 4 are inflated. An empty or null list leaves the
     * container as it was.
     */
    public void setList(List<VoteItem> list) {
        mList = list;

        if (mList != null && mList.size() > 0) {
            int index = mViewList.size();
            int size = mList.size();
            for (int i = index; i < size; i++) {
                View view = getView(i, null, null);

                mViewList.add(view);

            }
            notifyDataSetChanged();
        }
    }

    public void add(VoteItem item) {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        mList.add(item);
        mViewList.add(getView(getCount() - 1, null, null));
        notifyDataSetChanged();

    }

    /**
     * Rebinding each cached view refreshes its position tag, text, hint and click handlers, so row
     * numbers and delete visibility follow the current list size.
     */
    public void notifyDataSetChanged() {
        mContainer.removeAllViews();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                View child = mViewList.get(i);

                mContainer.addView(getView(i, child, null));


            }
        }
    }

    private boolean isPicType = false;

    private View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder viewHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.ndvote_vote_publish_options_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.addIcon = (ImageView) view.findViewById(R.id.ndvote_publish_options_list_item_pic);
            viewHolder.itemText = (EditText) view.findViewById(R.id.ndvote_publish_options_list_item_text);
            // The position is kept in the tag rather than the closure, because the watcher is
            // attached once per view while the view is later rebound to other positions.
            viewHolder.itemText.setTag(position);

            viewHolder.delIcon = (ImageView) view.findViewById(R.id.ndvote_publish_options_list_item_delItem);
            final ViewHolder holder = viewHolder;
            viewHolder.itemText.addTextChangedListener(new VoteTextWatcher(viewHolder.itemText, 50, new VoteTextWatcher.OnTextWatcherListener() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the tag at edit time, so the text lands on the item currently bound to
                    // this row.
                    int tag = (Integer) holder.itemText.getTag();
                    if (!TextUtils.isEmpty(s.toString())) {
                        mList.get(tag).setItemText(s.toString());

                    } else {
                        mList.get(tag).setItemText("");
                    }
                }
            }));
            view.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.itemText.setTag(position);
        }

        final VoteItem item = mList.get(position);

        if (isPicType) {
            viewHolder.addIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDentryId())) {
                String url = UriUtils.toFileUri(item.getDentryId());
                ImageLoader.getInstance().displayImage(url, viewHolder.addIcon, ImageLoaderManager.getDisplayOptions());

            } else {
                viewHolder.addIcon.setImageResource(R.drawable.ndvote_add_photo_selector);
            }

            viewHolder.addIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mListener) {

                        // This listener captures the item and position from the latest bind, since
                        // each rebind installs a new click listener.
                        mListener.onAddItemImg(mList, item, position);

                    }


                }
            });

        } else {
            viewHolder.addIcon.setVisibility(View.GONE);
        }

        // Setting the text here also fires the row's watcher, which writes the same text back to
        // the item.
        String text = item.getItemText();
        if (!TextUtils.isEmpty(text)) {
            viewHolder.itemText.setText(text);
        } else {
            viewHolder.itemText.setText("");
            //设置hint文字
            String hint = (position + 1) + "、";
            // Empty rows get a numbered hint: position 0 shows "1、" followed by the resource text.
            String resHint = mContext.getResources().getString(R.string.ndvote_publish_options_ItemEditTextHint);
            hint += resHint;
            viewHolder.itemText.setHint(hint);
        }

        // Delete buttons appear only when more than two options exist, so deleting through the
        // rows stops at two options.
        if (getCount() > 2) {
            viewHolder.delIcon.setVisibility(View.VISIBLE);
            viewHolder.delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onDeleteItem(mList, item, position);
                    }
                }
            });
        } else  {
            viewHolder.delIcon.setVisibility(View.GONE);
        }

        return view;
    }

    public interface OnPublishOptionsAdapterListener {
        void onAddItemImg(List<VoteItem> data, VoteItem item, int position);

        void onDeleteItem(List<VoteItem> data, VoteItem item, int position);
    }
}
