/*
 * ListView adapter that draws a feedback timeline in which each row shows an update time and
 * content beside a dot and a vertical line. The first row has a selected dot, highlighted text and
 * an 8dp top margin on the line. The line is full height for every row but the last, 5dp tall on
 * the last row, and hidden when there is only one row. Rows reuse a ProgressViewHolder stored as
 * the view's tag.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.DensityUtil;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.storesdk.bean.order.OrderFeedback;

import java.util.List;

public class OrderFeedbackAdapter extends BaseAdapter {

    private List<OrderFeedback> feedbacks;
    private Context context;
    private LayoutInflater inflater;

    public OrderFeedbackAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setFeedbacks(List<OrderFeedback> feedbacks) {
        this.feedbacks = feedbacks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks == null ? null : feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views of one row, kept in the row view's tag.
     */
    class ProgressViewHolder {

        private View lineContainer;
        private ImageView iconView;
        private TextView timeView;
        private TextView contentView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressViewHolder holder = null;
        // A recycled view without a tag is not reused, and a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ProgressViewHolder();
            convertView = inflater.inflate(R.layout.foshi_progress_item_view, parent, false);

            holder.lineContainer = convertView.findViewById(R.id.fsdl_foshi_progress_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_foshi_progress_item);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_foshi_progress_item_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_foshi_progress_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        // The cast requires the line container's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.lineContainer.getLayoutParams();

        // Margin, dot and text colour are set in both branches because views are recycled.
        if (position == 0) {
            layoutParams.topMargin = DensityUtil.dip2px(context, 8f);
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fszx_icon_point_selected));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.store_foshi_mine_tab_text_color_focus));
        } else {
            layoutParams.topMargin = 0;
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fszx_icon_point_nornal));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        holder.lineContainer.setLayoutParams(layoutParams);

        // Example with 3 rows: rows 0 and 1 get a full-height line and row 2 gets a 5dp line. With
        // a single row, the line is hidden.
        if (position == getCount() - 1) {
            if (1 == getCount()) {
                holder.lineContainer.setVisibility(View.GONE);
            } else {
                holder.lineContainer.setVisibility(View.VISIBLE);
                holder.lineContainer.getLayoutParams().height = DensityUtil.dip2px(context, 5f);
            }
        } else {
            holder.lineContainer.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            holder.lineContainer.setVisibility(View.VISIBLE);
        }

        // The item is not null here, because getCount is 0 when the list is null.
        OrderFeedback feedback = (OrderFeedback) getItem(position);
        holder.timeView.setText(TimeUtil.formatTime(feedback.getUpdateTime()));
        holder.contentView.setText(feedback.getContent());
        return convertView;
    }
}
