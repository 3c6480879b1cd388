/*
 * Applies one page of goods search results to the search result activity. An offset of 0 marks a
 * first page or refresh, and any other offset marks a load-more page. The offset decides whether
 * an empty result shows the empty layout and whether the refresh spinner or the load-more footer
 * is stopped. After a page is appended, the offset moves to the adapter's item count unless the
 * server reports the end.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.smartcan.commons.util.logger.Logger;

class GoodsSummaryCallback extends AsyncCallback<GoodsSummaryList> {
    final StoreSearchResultActivity activity;

    GoodsSummaryCallback(final StoreSearchResultActivity storeSearchResultActivity, Activity context) {
        super(context);
        activity = storeSearchResultActivity;
    }

    @Override
    public void onSuccess(GoodsSummaryList result) {
        // The load lock is released before any result handling.
        activity.unLockLoadDataByBlock();
        if (result != null) {
            activity.mGoodsSummaryList = result;
            activity.mGoodsSummaryInfos = activity.mGoodsSummaryList.getItems();
            // An empty later page leaves the list as it is; only an empty first page switches to
            // the empty layout.
            if (activity.mGoodsSummaryInfos == null || activity.mGoodsSummaryInfos.size() == 0) {
                if (activity.mOffset == 0) {
                    activity.mLlEmptyLayout.setVisibility(View.VISIBLE);
                    activity.mLvGoodsList.setVisibility(View.GONE);
                    activity.mRelayout.setRefreshing(false);
                }
            } else {
                activity.mLlEmptyLayout.setVisibility(View.GONE);
                activity.mLvGoodsList.setVisibility(View.VISIBLE);
                activity.goodsAdapter.addItems(activity.mGoodsSummaryInfos);
                if (activity.mOffset == 0) {
                    activity.mRelayout.setRefreshing(false);
                } else {
                    activity.finishLoad();
                }
            }
            activity.mRelayout.setRefreshing(false);
            activity.mIsEnd = result.isEnd();
            if (!result.isEnd()) {
                // Example: after two full pages of 20 the adapter holds 40 items, so the next
                // request starts at offset 40.
                activity.mOffset = activity.goodsAdapter.getDataCount();
            }
        } else {
            activity.mRelayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Exception exception) {
        activity.unLockLoadDataByBlock();
        // Offset 0 means the failed request was a refresh; otherwise it was a load-more.
        if (activity.mOffset == 0) {
            activity.mRelayout.setRefreshing(false);
        } else {
            activity.finishLoad();
        }
        Logger.e(StoreSearchResultActivity.class, exception.getMessage());
        ToastUtil2.show(R.string.store_network_unavailable);
    }
}
