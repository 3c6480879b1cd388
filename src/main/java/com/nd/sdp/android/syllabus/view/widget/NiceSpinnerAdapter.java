/*
 * Turns a list of SimpleWeek entries into rows for a dropdown list, each row showing a week name
 * and its from-to text. Rows are reused through a ViewHolder stored in the view's tag, so id
 * lookups happen only when a row is first inflated. The caller records the highlighted row with
 * notifyItemSelected, and getView compares each position against it to pick the colors and
 * background.
 */
package com.nd.sdp.android.syllabus.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NiceSpinnerAdapter extends BaseAdapter {
    /**
     * Kept exactly as passed in, so getCount and getItem read the caller's list directly.
     */
    private final List<SimpleWeek> mItems;
    protected Context mContext;
    /**
     * Starts at 0, so the first row is drawn highlighted until notifyItemSelected sets another
     * index.
     */
    protected int mSelectedIndex;

    public NiceSpinnerAdapter(Context context, List<SimpleWeek> items) {
        mContext = context;
        mItems = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textViewWeek;
        TextView textViewFromTo;
        // A null convertView means no reused row is available, so a new one is inflated and its
        // two text views are cached in a ViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.syllabus_nice_spinner_list_item, null);
            textViewWeek = (TextView) convertView.findViewById(R.id.nice_spinner_tv_week);
            textViewFromTo = (TextView) convertView.findViewById(R.id.nice_spinner_tv_fromto);
            convertView.setTag(new ViewHolder(textViewWeek, textViewFromTo));
        } else {
            textViewWeek = ((ViewHolder) convertView.getTag()).weekView;
            textViewFromTo = ((ViewHolder) convertView.getTag()).fromToView;
        }

        final SimpleWeek weekBean = getItem(position);
        textViewWeek.setText(weekBean.getWeekName());
        textViewFromTo.setText(weekBean.getFromTo());
        // Both branches set the colors and background because a reused row may still carry the
        // highlight from another position.
        if (mSelectedIndex == position) {
            int selectTextColor = mContext.getResources().getColor(R.color.syllabus_lesson_detail);
            textViewWeek.setTextColor(selectTextColor);
            textViewFromTo.setTextColor(selectTextColor);
            convertView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.syllabus_lessonbg_current_bg));
        } else {
            int textColor = mContext.getResources().getColor(R.color.syllabus_spinner_item);
            textViewWeek.setTextColor(textColor);
            textViewFromTo.setTextColor(textColor);
            convertView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.nice_spinner_selector));
        }
        return convertView;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Only stores the index and does not notify the adapter, so visible rows keep their old
     * highlight until the list redraws.
     */
    public void notifyItemSelected(int index) {
        mSelectedIndex = index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SimpleWeek getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Same lookup as getItem; an index outside 0..size-1 throws from List.get.
     */
    public SimpleWeek getItemInDataset(int position) {
        return mItems.get(position);
    }

    /**
     * Holds the two text views found at inflation so that reused rows skip findViewById.
     */
    protected static class ViewHolder {
        public TextView weekView;
        public TextView fromToView;

        public ViewHolder(TextView weekView, TextView fromToView) {
            this.weekView = weekView;
            this.fromToView = fromToView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
