/*
 * RecyclerView adapter for a flat list of catalog chapters. Each row is indented by the chapter's
 * depth, shows a bullet for a chapter without sub-chapters or a +/− for one with them, and sends
 * taps to two optional listeners. The adapter only reads depth and expand. setData swaps the list
 * without refreshing, so the caller must notify the adapter itself.
 */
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
 * The chapter rows: indented by depth, a left icon that opens or closes a chapter with
 * sub-chapters, the name and the number of questions.
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.Holder> {
    private final Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CourseCatalog> mData;
    /**
     * Both listeners are optional; while one is null, the matching tap does nothing.
     */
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.ele_exercise_item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CourseCatalog catalog = mData.get(position);
        // The indent is 16dp per depth level, cut to whole pixels before multiplying: at density
        // 2.0 a depth-3 chapter gets (int)(16*2.0)*3 = 96px of left padding. The other paddings
        // are kept.
        int indent = (int) (16 * mContext.getResources().getDisplayMetrics().density) * catalog.getDepth();
        holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(),
                holder.itemView.getPaddingBottom());
        // A chapter without sub-chapters shows "•"; one with sub-chapters shows "−" when open and
        // "+" when closed.
        holder.icon.setText(!catalog.isScalable() ? "•" : catalog.isExpand() ? "−" : "+");
        holder.name.setText(catalog.getName());
        holder.count.setText(String.valueOf(catalog.getQuestionCount()));
        // The position is read at tap time with getAdapterPosition instead of being captured
        // during binding, so it stays right after rows move; it can be NO_POSITION (-1) while the
        // list is updating.
        holder.icon.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Looks up the three text views of ele_exercise_item_catalog once per row view, so binding
     * does not search again.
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
