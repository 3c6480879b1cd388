package com.nd.ele.exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.exercise.R;
import com.nd.ele.exercise.listener.OnExerciseItemListener;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseCatalog;

import java.util.List;

/**
 * The chapter rows: an open/close sign, the name indented by depth, the question count.
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ViewHolder> {
    private final Context mContext;
    private List<CourseCatalog> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnExerciseItemListener mOnExerciseItemListener;

    public CatalogAdapter(Context context, List<CourseCatalog> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<CourseCatalog> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnExerciseItemListener(OnExerciseItemListener listener) {
        mOnExerciseItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exercise_item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CourseCatalog catalog = mData.get(position);
        holder.tvExpand.setText(!catalog.isScalable() ? "•" : catalog.isExpand() ? "−" : "+");
        holder.tvName.setText(catalog.getName());
        holder.tvName.setPadding(catalog.getDepth() * 32, 0, 0, 0);
        holder.tvCount.setText(String.valueOf(catalog.getQuestionCount()));
        holder.tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExerciseItemListener != null) {
                    mOnExerciseItemListener.onLeftIconClick(holder.getAdapterPosition());
                }
            }
        });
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvExpand;
        final TextView tvName;
        final TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvExpand = (TextView) itemView.findViewById(R.id.tv_expand);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
