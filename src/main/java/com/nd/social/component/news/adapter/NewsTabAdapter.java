/*
 * Feeds a grid with one TextView per title and marks as selected each title equal to the stored
 * selected title. Taps reach the OnTitleClickListener with the title's index in the array.
 * setSelectedTitle only stores the title, so the mark moves on the next getView, such as after
 * notifyDataSetChanged.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.social.news.R;

/**
 * The grid of all titles in the "more" popup; the selected title is marked, a tap reports its
 * position in title order.
 */
public class NewsTabAdapter extends BaseAdapter {

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    private final Context mContext;
    private final String[] mTitles;
    private String mSelectedTitle;
    private OnTitleClickListener mOnTitleClickListener;

    public NewsTabAdapter(Context context, String[] titles) {
        mContext = context;
        mTitles = titles;
    }

    public String getTitle(int position) {
        return mTitles[position];
    }

    public void setSelectedTitle(String title) {
        mSelectedTitle = title;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the layout's root must be a TextView for this
        // cast to hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.news_tab_more_item, parent, false));
        view.setText(mTitles[position]);
        // The match is by text, and a null selection marks no title.
        view.setSelected(mTitles[position].equals(mSelectedTitle));
        // A new listener is set on each bind, so a recycled view reports its current position
        // rather than the one it was first made for. mOnTitleClickListener is read at tap time, so
        // a listener set later still receives taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick(position);
                }
            }
        });
        return view;
    }
}
