/*
 * Applies the result of one goods page request to the list fragment, for either a forward load or
 * a backward pre-load. It decides whether to replace or append adapter data. It then moves the
 * matching offset by the page size of 20 and ends the matching loading state. All state it changes
 * lives on the fragment, and the loading flags set by the scroll listeners are only cleared
 * through the finish calls made here.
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

class GoodsListLoadCallback extends AsyncCallback<GoodsSummaryList> {
    final FoShiGoodsListFragment fragment;
    /**
     * True when this request loads the page before the shown items rather than the next one.
     */
    final boolean isPreLoad;


    GoodsListLoadCallback(FoShiGoodsListFragment fragment, Activity activity, boolean isPreLoad) {
        super(activity);
        this.fragment = fragment;
        this.isPreLoad = isPreLoad;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(GoodsSummaryList goodsSummaryList) {
        // Set first so it holds whether or not any items came back.
        this.fragment.mNoLoading = true;
        // Captured before mMoreOffset is advanced, so a first page (offset 0 becoming 20) still
        // ends as a refresh rather than a load-more.
        int lastOffSet = this.fragment.mMoreOffset;
        if(null != goodsSummaryList ){
            this.fragment.mIsDataEnd = goodsSummaryList.isEnd();
            List<GoodsSummaryInfo> list = goodsSummaryList.getItems();
            if(null != list && list.size() != 0) {
                this.fragment.mLlemptyView.setVisibility(View.GONE);
                this.fragment.mRefreshListView.setVisibility(View.VISIBLE);
                this.fragment.mIsInitGetData = true;
                //已有version且与返回的version不一样，清空已有数据，拉取最新数据
                if(!TextUtils.isEmpty(this.fragment.mVersion) &&
                        (TextUtils.isEmpty(this.fragment.mVersion) || !this.fragment.mVersion.equals(goodsSummaryList.getVersionID()))){
                    // A changed version means the old rows are stale, so they are cleared and this
                    // page becomes the only data; on a forward load the old row count is added to
                    // mPreOffset, e.g. 40 rows with mPreOffset 0 gives 40.
                    if(!this.isPreLoad){
                        this.fragment.mPreOffset += this.fragment.mStoreGoodsAdapter.getDataSize();
                    }
                    this.fragment.mStoreGoodsAdapter.clearData();
                    this.fragment.setData(list);
                }else {
                    // With matching or no stored version, offset 0 means a fresh first page, so
                    // data is replaced rather than appended.
                    if(this.fragment.mMoreOffset == 0) {
                        this.fragment.setData(list);
                    }else {
                        this.fragment.addData(list);
                    }
                }

                // Stored after the comparison so the next page is checked against this response's
                // version.
                this.fragment.mVersion = goodsSummaryList.getVersionID();
                // Only the offset for the direction just loaded moves: pre-load 40 becomes 20,
                // forward 20 becomes 40.
                if(this.isPreLoad){
                    this.fragment.mPreOffset = this.fragment.mPreOffset - 20;
                }else {
                    this.fragment.mMoreOffset += 20;
                }
            }else {//没有商品
                // An empty page after earlier pages leaves the list visible; only an empty first
                // page shows the empty view.
                if (this.fragment.mMoreOffset == 0) {
                    this.fragment.mLlemptyView.setVisibility(View.VISIBLE);
                    this.fragment.mRefreshListView.setVisibility(View.GONE);
                }
            }
        }
        // Each request path ends its own loading state, which clears the flags the first-item and
        // last-item listeners check.
        if(this.isPreLoad){
            this.fragment.finishLoadingPre();
        }else {
            // Also runs when the response or its list is null or empty, so the spinner never stays
            // on.
            if(lastOffSet == 0){
                this.fragment.finishRefresh();
            }else {
                this.fragment.finishLoadingMore();
            }
        }

    }

    @Override
    public void onError(Exception e) {
        this.fragment.mNoLoading = true;
        if(this.isPreLoad){
            this.fragment.finishLoadingPre();
        }else {
            // Offset here was never advanced, so 0 still means the first page; its failure clears
            // mIsInitGetData.
            if (this.fragment.mMoreOffset == 0) {
                this.fragment.finishRefresh();
                this.fragment.mIsInitGetData = false;
            } else {
                this.fragment.finishLoadingMore();
            }
        }
        // A toast is shown and the message logged for every failure, whichever path failed.
        ToastUtil2.show(R.string.store_network_unavailable);
        Logger.e(FoShiGoodsListFragment.class, e.getMessage());
    }
}
