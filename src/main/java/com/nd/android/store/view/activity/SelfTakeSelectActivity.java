/*
 * Picks a pickup place for one goods item. SelfTakePresenter loads the places in pages of 20 and
 * appends each page to SelfTakeAdapter. The next page is asked for when the last row becomes
 * visible (SelfTakeLoadMoreListener). The adapter holds the chosen place as an id, starting from
 * the one the caller passed: a tap chooses a row, and a long tap opens SelfTakeLocateActivity for
 * it. Each non-empty page also stores its notice in mNotice. Confirming and opening the notice go
 * to their own listener classes, which are handed this screen.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesList;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * Picks the place to collect a goods item at, from the places the goods can be collected at; a
 * place can be shown on its map, and the shop's pickup notice read.
 */
public class SelfTakeSelectActivity extends NewStoreBaseActivity {

    /**
     * These fields are package-visible so the listener classes in this package can reach them.
     */
    String mGoodsId;
    /**
     * Overwritten by each non-empty page, and null until the first one loads.
     */
    String mNotice;
    SelfTakeAdapter mAdapter;
    SelfTakePresenter mSelfTakePresenter;

    public static void startForResult(Activity activity, int requestCode, String goodsId, String selectedId) {
        Intent intent = new Intent(activity, SelfTakeSelectActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("self_take_id", selectedId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_select_title);
        mGoodsId = getIntent().getStringExtra("goods_id");
        RecyclerViewExt list = (RecyclerViewExt) findViewById(R.id.rve_self_take);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The caller's current choice shows as checked once its place has loaded.
        mAdapter = new SelfTakeAdapter(getIntent().getStringExtra("self_take_id"));
        list.setAdapter(mAdapter);
        list.setOnLastItemVisibleListener(new SelfTakeLoadMoreListener(this));
        findViewById(R.id.btn_self_take_confirm).setOnClickListener(new SelfTakeConfirmClickListener(this));
        findViewById(R.id.tv_self_take_notice).setOnClickListener(new SelfTakeNoticeClickListener(this));
        mSelfTakePresenter = new SelfTakePresenter();
        // Loads the first page; later pages come through the last-item listener.
        mSelfTakePresenter.getMoreSelfTakeList(mGoodsId);
    }

    /** The pickup places, one to choose; a long tap shows the place on its map. */
    class SelfTakeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SelfTakesInfo> mPlaces = new ArrayList<>();
        /**
         * Holds only an id, so the choice survives new pages; a null id means nothing is checked.
         */
        private String mSelectedId;

        SelfTakeAdapter(String selectedId) {
            mSelectedId = selectedId;
        }

        void addPlaces(List<SelfTakesInfo> places) {
            // Only appends; places are never removed here, so the item count used as the next
            // offset only grows.
            mPlaces.addAll(places);
            notifyDataSetChanged();
        }

        /**
         * Linear search by id; returns null when nothing is chosen or when the chosen place has
         * not loaded yet.
         */
        SelfTakesInfo getSelectedSelfTake() {
            for (SelfTakesInfo place : mPlaces) {
                if (place.getId().equals(mSelectedId)) {
                    return place;
                }
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout's root must be a RadioButton, because onBindViewHolder casts
            // itemView to one.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.store_item_self_take, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelfTakesInfo place = mPlaces.get(position);
            RadioButton button = (RadioButton) holder.itemView;
            button.setText(place.getTitle() + "\n" + place.getAddress());
            // A disabled place cannot be tapped to choose it.
            button.setEnabled(place.isEnabled());
            // The checked state is recomputed on every bind from mSelectedId, because row views
            // are recycled.
            button.setChecked(place.getId().equals(mSelectedId));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedId = place.getId();
                    // Rebinding all rows turns off the previously checked one.
                    notifyDataSetChanged();
                }
            });
            button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SelfTakeLocateActivity.start(SelfTakeSelectActivity.this, place);
                    // Returning true consumes the long press, so it does not also count as a tap
                    // that changes the choice.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPlaces.size();
        }
    }

    /** Loads the places page by page. */
    class SelfTakePresenter {
        /**
         * Guards against overlapping requests for the same offset.
         */
        private boolean mLoading;
        /**
         * Set once an empty page comes back and never reset, so paging stops for the life of the
         * screen.
         */
        private boolean mEnd;

        void getMoreSelfTakeList(final String goodsId) {
            if (mLoading || mEnd) {
                return;
            }
            mLoading = true;
            // The offset is the number of places already shown: after two full pages it is 40, so
            // the next request asks for up to 20 places starting at 40.
            final int offset = mAdapter.getItemCount();
            postCommand(new AsyncTaskBase<SelfTakesList>(SelfTakeSelectActivity.this) {
                @Override
                public Object doInBackground() throws Exception {
                    return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeList(goodsId, offset, 20);
                }
            }, new AsyncCallback<SelfTakesList>(SelfTakeSelectActivity.this) {
                @Override
                public void onSuccess(SelfTakesList result) {
                    mLoading = false;
                    // A null or empty page ends paging; the list and mNotice keep their old
                    // values.
                    if (result == null || result.getItems() == null || result.getItems().isEmpty()) {
                        mEnd = true;
                        return;
                    }
                    mNotice = result.getNotice();
                    mAdapter.addPlaces(result.getItems());
                }

                @Override
                public void onError(Exception e) {
                    // mEnd stays false, so the next last-item event retries the same offset.
                    mLoading = false;
                    ToastUtil2.show(e, R.string.store_network_unavailable);
                }
            });
        }
    }
}
