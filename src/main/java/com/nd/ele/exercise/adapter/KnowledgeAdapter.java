/*
 * RecyclerView adapter for a course's knowledge points. It reuses the chapter row layout with a
 * fixed bullet, the title and the question count. A row tap goes to an optional listener with the
 * row's current position. setData does not refresh the view on its own.
 */
package com.nd.ele.exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseKonwledge;

import java.util.List;

/**
 * The knowledge-point rows: the title and the number of questions.
 */
public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.Holder> {
    private final Context mContext;
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<CourseKonwledge> mData;
    private OnItemClickListener mOnItemClickListener;

    public KnowledgeAdapter(Context context, List<CourseKonwledge> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<CourseKonwledge> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares ele_exercise_item_catalog with the chapter list, so its icon view only ever holds
        // a plain bullet here.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.ele_exercise_item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CourseKonwledge item = mData.get(position);
        holder.icon.setText("•");
        holder.name.setText(item.getTitle());
        holder.count.setText(String.valueOf(item.getQuestionCount()));
        // getAdapterPosition is read at tap time, so it reflects moves since binding and may be
        // NO_POSITION (-1) during an update; a null listener ignores taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's three text views once.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView icon;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.tv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
