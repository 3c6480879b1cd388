/*
 * Requests the next page of search results when the last item becomes visible.
 */
package com.nd.android.store.view.activity;

import widgets.RecyclerView.RecyclerViewExt;

class SearchResultLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final StoreSearchResultActivity activity;

    SearchResultLoadMoreListener(final StoreSearchResultActivity storeSearchResultActivity){
        activity=storeSearchResultActivity;
    }

    @Override
    public void onLastItemVisible() {
        // The end and loading-more flags prevent repeated requests, and the loading flag is set
        // before the request starts.
        if (!activity.mIsEnd && !activity.mIsLoadingMore) {
            activity.mIsLoadingMore = true;
            activity.getGoodsList(activity.mTagId);
        }
    }
}
