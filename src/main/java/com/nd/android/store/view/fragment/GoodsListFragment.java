/*
 * Shows one tag's goods in a two-column grid backed by StoreGoodsAdapter. Pages are loaded by
 * GoodsListTask, and GoodsListCallback handles the results. Reaching the first item fires
 * GoodsListPreLoadListener and reaching the last fires GoodsListMoreLoadListener; both are built
 * with this fragment and work on its package-visible offsets, version and busy flags. initGetData
 * loads only while no load has started yet. getLatestGoodsList resets all paging state and reloads
 * from offset 0. The finish methods clear the busy flags and the footer.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * The goods of one tag of the shop, 20 at a time, loading more at either end.
 */
public class GoodsListFragment extends Fragment {

    /**
     * Bundle key for the tag id set by getInstance and read in onCreateView.
     */
    private static final String EXTRA_TAG_ID = "tagId";

    LinearLayout mLlemptyView;
    RecyclerViewExt mRefreshListView;
    /**
     * Reset to an empty string by getLatestGoodsList before a fresh load.
     */
    String mVersion;
    /**
     * Offsets for loading earlier and later items are kept apart; getLatestGoodsList returns both
     * to 0.
     */
    int mPreOffset;
    int mMoreOffset;
    StoreGoodsAdapter mStoreGoodsAdapter;
    boolean mIsInitGetData;
    /**
     * Starts true and becomes false on the first getGoodsList that has an activity, after which
     * initGetData does nothing.
     */
    boolean mNoLoading = true;
    boolean mIsDataEnd;
    boolean mIsLoadingMore;
    boolean mIsLoadingPre;
    int mTagId;
    private OnRefreshListener mOnRefreshListener;

    public interface OnRefreshListener {
        void refreshComplete();
    }

    public static GoodsListFragment getInstance(int tagId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle data = new Bundle();
        data.putInt(EXTRA_TAG_ID, tagId);
        fragment.setArguments(data);
        return fragment;
    }

    public GoodsListFragment setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.store_category_pager_item, container, false);
        mRefreshListView = (RecyclerViewExt) rootView.findViewById(R.id.rv_comments_list);
        mLlemptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
        // Two items per row.
        mRefreshListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Tells the RecyclerView that item changes don't alter its own size, so it need not
        // relayout itself for them.
        mRefreshListView.setHasFixedSize(true);
        mRefreshListView.setOnFirstItemVisibleListener(new GoodsListPreLoadListener(this));
        mRefreshListView.setOnLastItemVisibleListener(new GoodsListMoreLoadListener(this));
        // Set before initGetData below, so the tag id is in place when the first load starts.
        mTagId = getArguments().getInt(EXTRA_TAG_ID);
        mStoreGoodsAdapter = new StoreGoodsAdapter(getActivity());
        mStoreGoodsAdapter.setItemClickListener(new GoodsListItemClickListener(this));
        mRefreshListView.setAdapter(mStoreGoodsAdapter);
        initGetData();
        return rootView;
    }

    public void setData(List<GoodsSummaryInfo> data) {
        mStoreGoodsAdapter.setData(data);
    }

    public void addData(List<GoodsSummaryInfo> data) {
        mStoreGoodsAdapter.addData(data);
    }

    public void initGetData() {
        if (!mIsInitGetData && mNoLoading) {
            getGoodsList(0, false);
        }
    }

    public void getLatestGoodsList() {
        // Clears every paging field and busy flag before asking for offset 0, so a refresh starts
        // as if the list were new; it counts as a non-pre-load, so the footer is shown.
        mVersion = "";
        mIsDataEnd = false;
        mPreOffset = 0;
        mIsLoadingPre = false;
        mMoreOffset = 0;
        mIsLoadingMore = false;
        getGoodsList(0, false);
    }

    final void getGoodsList(int offset, boolean isPreLoad) {
        // Without an activity no task runs and mNoLoading keeps its old value.
        if (getActivity() == null) {
            return;
        }
        mNoLoading = false;
        // Only first loads and loads of later items show the footer; pre-loads at the top add
        // none.
        if (!isPreLoad) {
            mStoreGoodsAdapter.addDefaultFooterView();
        }
        StoreUtils.executeWithCallback(getActivity(), new GoodsListTask(this, getActivity(), offset),
                new GoodsListCallback(this, getActivity(), isPreLoad));
    }

    final void finishRefresh() {
        // Removes the footer added for the load and tells the refresh listener, if one is set.
        mStoreGoodsAdapter.removeDefaultFooterView();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.refreshComplete();
        }
    }

    final void finishLoadingMore() {
        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

    /**
     * Only the flag is cleared, since pre-loads add no footer.
     */
    final void finishLoadingPre() {
        mIsLoadingPre = false;
    }

    final void gotoCommodityDetailActivity(String goodsId) {
        NewStoreGoodsDetailActivity.start(getActivity(), goodsId);
    }

    public void refreshListData() {
        if (mStoreGoodsAdapter != null) {
            mStoreGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran.
        if (mStoreGoodsAdapter != null) {
            mStoreGoodsAdapter.onDestroy();
        }
    }
}
