package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.db.dao.InstalledRecordRepository;
import com.nd.module_emotionmall.sdk.download.EmotionDownloadManager;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed packages of "my emotions": a row each with a remove button and a drag handle
 * (while editable); moves and removals are kept.
 */
public class EmotionManagementAdapter extends RecyclerView.Adapter<EmotionManagementAdapter.Holder> {

    private final Context mContext;
    private final OnStartDragRemoveListener mListener;
    private final List<PackageWrap> mData = new ArrayList<>();
    private boolean mEditable;
    private boolean mDragged;

    public EmotionManagementAdapter(Context context, OnStartDragRemoveListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<PackageWrap> data, boolean dragged) {
        mData.clear();
        mData.addAll(data);
        mDragged = dragged;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        notifyDataSetChanged();
    }

    public void setDragged(boolean dragged) {
        mDragged = dragged;
    }

    public void moveItem(int from, int to) {
        mData.add(to, mData.remove(from));
        notifyItemMoved(from, to);
    }

    /** After a drag, the shown order becomes the packages' order. */
    public void saveOrder() {
        if (!mDragged) {
            return;
        }
        mDragged = false;
        List<String> ids = new ArrayList<>();
        for (PackageWrap wrap : mData) {
            ids.add(wrap.getPkgId());
        }
        InstalledRecordRepository.savePositions(mContext, com.nd.module_emotionmall.utils.EmotionTimeUtil.getCurrentUserId(),
                LocalPathUtil2.getInstance().getEnvironment2(), ids);
    }

    /** Uninstalls the package of the row for the user. */
    public void removeItem(int position, long userId) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        PackageWrap wrap = mData.remove(position);
        EmotionDownloadManager.delete(wrap.getPkgId());
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.emotionmall_item_management, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(mData.get(position).getPkgName());
        holder.remove.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        holder.drag.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onStartRemove(holder);
            }
        });
        holder.drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView remove;
        final TextView drag;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_package_name);
            remove = (TextView) itemView.findViewById(R.id.tv_remove);
            drag = (TextView) itemView.findViewById(R.id.tv_drag);
        }
    }
}
