/*
 * Pull-to-refresh handler that clears the search results through clearData, then requests the
 * goods list again for the current tag.
 */
package com.nd.android.store.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StoreSearchResultActivity activity;

    SearchResultRefreshListener(final StoreSearchResultActivity storeSearchResultActivity){
        activity=storeSearchResultActivity;
    }

    @Override
    public void onRefresh() {
        activity.clearData();
        activity.getGoodsList(activity.mTagId);
    }
}
