/*
 * Opens the detail screen for a search result the user selects; which detail activity opens
 * depends on the activity's shop id.
 */
package com.nd.android.store.view.activity;

class SearchResultItemClickListener implements com.nd.android.store.view.adapter.SearchGoodsAdapter.OnCommoditySelectedListener {
    final StoreSearchResultActivity activity;
    SearchResultItemClickListener(final StoreSearchResultActivity storeSearchResultActivity){
        activity=storeSearchResultActivity;
    }

    @Override
    public void onCommoditySelected(String commodityId) {
        // Shop ids 0 and 1 lead to different detail activities; for any other shop id the
        // selection does nothing.
        if (activity.shopId == 0) {
            activity.gotoCommodityDetailActivity(commodityId);
        } else if (activity.shopId == 1) {
            activity.gotoFoshiCommodityDetailActivity(commodityId);
        }
    }
}
