/*
 * Shows sent surprises in a RecyclerView, optionally below one header row that describes the
 * surprise task for the birthday user. hasHeaderView, setHeaderData and setSurprises only store
 * state and do not notify the adapter, so the caller has to call a notify method afterwards for
 * the list to change. Positions are shifted by headerCount, so surprise indices start at zero
 * below the header.
 */
package com.nd.module_birthdaywishes.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.presenter.SurpriseMakePresenter;
import com.nd.module_birthdaywishes.view.adapter.item.BirthdayWishesSurpriseSentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The surprises sent to a birthday person, below an optional header with the surprise task.
 */
public class BirthdayWishesSurpriseSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Surprise rows use view type 0, so the header type only needs to differ from 0.
     */
    private static final int TYPE_HEADER = 1;

    private final Context mContext;
    private final String mBirthUid;
    private final SurpriseMakePresenter mPresenter;
    /**
     * Owned by the adapter; setSurprises replaces its contents rather than the list.
     */
    private final List<BirthdayWishesSurprise> mSurprises = new ArrayList<>();
    private boolean mHasHeader;
    private BirthdayWishesSurpriseTask mTask;

    public BirthdayWishesSurpriseSentAdapter(Context context, String birthUid, SurpriseMakePresenter presenter) {
        mContext = context;
        mBirthUid = birthUid;
        mPresenter = presenter;
    }

    public void hasHeaderView(boolean hasHeader) {
        mHasHeader = hasHeader;
    }

    public void setHeaderData(BirthdayWishesSurpriseTask task) {
        mTask = task;
    }

    /**
     * Copies the elements, so later changes to the argument are not seen. A null argument throws
     * from addAll.
     */
    public void setSurprises(List<BirthdayWishesSurprise> surprises) {
        mSurprises.clear();
        mSurprises.addAll(surprises);
    }

    private int headerCount() {
        return mHasHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mSurprises.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and every other position is a surprise. Without
        // one, every position is a surprise.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.birthdaywishes_item_surprise_task, parent, false)) {
            };
        }
        return new BirthdayWishesSurpriseSentHolder(inflater.inflate(R.layout.birthdaywishes_item_sent_surprise, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BirthdayWishesSurpriseSentHolder) {
            // Example: with a header and 3 surprises, position 3 maps to index 2, the last one.
            // showLine then gets false, so the final row has no separator line under it.
            int index = position - headerCount();
            BirthdayWishesSurpriseSentHolder sentHolder = (BirthdayWishesSurpriseSentHolder) holder;
            sentHolder.bind(mSurprises.get(index), mContext, mPresenter);
            sentHolder.showLine(index < mSurprises.size() - 1);
            return;
        }
        // Any holder that is not a sent holder is the header. Its text stays as inflated until a
        // task is set, and a null bless day is formatted as an empty string.
        TextView tvTask = (TextView) holder.itemView.findViewById(R.id.tv_surprise_task);
        if (mTask != null) {
            tvTask.setText(mContext.getString(R.string.birthdaywishes_surprise_task_for, mBirthUid,
                    mTask.getBless_day() == null ? "" : mTask.getBless_day()));
        }
    }
}
