/*
 * Applies one page of goods summaries to GoodsListFragment, which loads 20-item pages in two
 * directions. mMoreOffset is where the next page below starts, and mPreOffset is where the loaded
 * range starts, so a preload fetches the page above it. When the server's version id changes, the
 * shown items are dropped and the new page becomes the whole list. Each path ends with the finish
 * call for the kind of load it answered.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

class GoodsListCallback extends AsyncCallback<GoodsSummaryList>{
    final GoodsListFragment fragment;
    /**
     * True when this callback answers a request for the page above the current list.
     */
    private final boolean isPreLoad;

    GoodsListCallback(GoodsListFragment fragment, Activity activity, boolean isPreLoad) {
        super(activity);
        this.fragment = fragment;
        this.isPreLoad = isPreLoad;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(GoodsSummaryList goodsSummaryList) {
        fragment.mNoLoading = true;
        // Taken before the offset is advanced, so the final finish call matches the request:
        // offset 0 means a refresh and anything else means a load-more.
        int requestOffset = fragment.mMoreOffset;

        if (goodsSummaryList != null) {
            fragment.mIsDataEnd = goodsSummaryList.isEnd();
            List<GoodsSummaryInfo> data = goodsSummaryList.getItems();
            // An empty first page shows the empty view, while an empty later page leaves the list
            // unchanged.
            if (data == null || data.size() == 0 ) {
                if(fragment.mMoreOffset == 0) {
                    fragment.mLlemptyView.setVisibility(View.VISIBLE);
                    fragment.mRefreshListView.setVisibility(View.GONE);
                }
            } else{
                fragment.mLlemptyView.setVisibility(View.GONE);
                fragment.mRefreshListView.setVisibility(View.VISIBLE);
                fragment.mIsInitGetData = true;
                // a changed data version replaces the list
                if (!TextUtils.isEmpty(fragment.mVersion)
                        && (TextUtils.isEmpty(fragment.mVersion) || !fragment.mVersion.equals(goodsSummaryList.getVersionID()))) {
                    if(!isPreLoad) {
                        // On a load-more, the discarded items are added to mPreOffset so a preload
                        // can fetch them again; for example, 40 shown items raise it from 0 to 40.
                        fragment.mPreOffset += fragment.mStoreGoodsAdapter.getDataSize();
                    }
                    fragment.mStoreGoodsAdapter.clearData();
                    fragment.setData(data);
                } else {
                    if (fragment.mMoreOffset == 0) {
                        fragment.setData(data);
                    } else {
                        fragment.addData(data);
                    }
                }
                // While mVersion is empty, the replacing branch above is skipped.
                fragment.mVersion = goodsSummaryList.getVersionID();

                // Moves the offset for the direction just loaded by one page, and runs only for
                // non-empty pages; for example, a load-more at 40 leaves mMoreOffset at 60, and a
                // preload from 40 leaves mPreOffset at 20.
                if(isPreLoad) {
                    fragment.mPreOffset -= 20;
                } else {
                    fragment.mMoreOffset += 20;
                }
            }
        }

        if(isPreLoad) {
            fragment.finishLoadingPre();
        } else {
            if (requestOffset == 0) {
                fragment.finishRefresh();
            } else {
                fragment.finishLoadingMore();
            }
        }
    }

    @Override
    public void onFail(Exception e) {
        fragment.mNoLoading = true;

        if(isPreLoad) {
            fragment.finishLoadingPre();
        } else {
            if (fragment.mMoreOffset == 0) {
                fragment.finishRefresh();
                // A failed refresh also marks the initial data as not loaded.
                fragment.mIsInitGetData = false;
            } else {
                fragment.finishLoadingMore();
            }
        }
        ToastUtil2.show(R.string.store_network_unavailable);
        Logger.e(GoodsListFragment.class, e.getMessage());
    }
}
