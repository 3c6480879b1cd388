/*
 * Allows pull-to-refresh only while the results list is scrolled to its top.
 */
package com.nd.android.store.view.activity;

import android.support.v7.widget.RecyclerView;

class SearchResultScrollListener extends RecyclerView.OnScrollListener {
    final StoreSearchResultActivity activity;

    SearchResultScrollListener(final StoreSearchResultActivity storeSearchResultActivity){
        activity=storeSearchResultActivity;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int top = 0;
        // An empty list counts as being at the top; otherwise the first child's top must be at
        // least 0, so a value such as -12 disables refresh.
        if (null != recyclerView && recyclerView.getChildCount() != 0) {
            top = recyclerView.getChildAt(0).getTop();
        }
        activity.mRelayout.setEnabled(top >= 0);
    }
}
