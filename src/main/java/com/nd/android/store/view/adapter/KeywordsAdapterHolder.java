/*
 * List adapter over a string list of search keywords. Each row's delete button removes its keyword
 * from that list in place and redraws the rows. It then tells the listener which index went and,
 * when that was the last one, that the list is empty.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;

/**
 * The search history: one row per keyword, each with a delete button.
 */
public class KeywordsAdapterHolder extends BaseAdapter {

    /** Told when a keyword is deleted, and when the last one is. */
    public interface KeywordDeleteListener {
        void onKeywordDeleted(int pos);

        void onKeywordsCleared();
    }

    private final Context mContext;
    private final KeywordDeleteListener mListener;
    /**
     * Starts empty so the adapter works before setKeywords. setKeywords may replace it with null,
     * which getCount treats as zero rows.
     */
    private ArrayList<String> mKeywords = new ArrayList<>();

    public KeywordsAdapterHolder(Context context, KeywordDeleteListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** The list itself is kept, so deleting here deletes from the caller's list too. */
    public void setKeywords(ArrayList<String> keywords) {
        mKeywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mKeywords == null ? 0 : mKeywords.size();
    }

    @Override
    public String getItem(int position) {
        return mKeywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its text and delete handler are set again below for
        // the new position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.store_item_search_keyword, parent, false);
        ((TextView) view.findViewById(R.id.tv_search_keyword)).setText(mKeywords.get(position));
        // A new listener is attached on each bind, so the captured position matches the keyword
        // the row now shows.
        view.findViewById(R.id.iv_search_keyword_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens before the callbacks, so the listener sees the list already
                // shortened. Deleting index 1 of [a, b, c] leaves [a, c] and reports 1.
                mKeywords.remove(position);
                notifyDataSetChanged();
                mListener.onKeywordDeleted(position);
                // The cleared callback fires after the per-keyword callback, and only when that
                // deletion emptied the list.
                if (mKeywords.isEmpty()) {
                    mListener.onKeywordsCleared();
                }
            }
        });
        return view;
    }
}
