/*
 * Loads the next page of goods when the last list item becomes visible, or shows the finished
 * footer once the server has reported the end of data.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class GoodsListMoreLoadListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final GoodsListFragment fragment;

    GoodsListMoreLoadListener(GoodsListFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        if (!fragment.mIsLoadingMore) {
            if (fragment.mIsDataEnd) {
                fragment.mStoreGoodsAdapter.setFinishFooterView();
            } else {
                // Set before the request, so repeated last-item callbacks while it runs do
                // nothing.
                fragment.mIsLoadingMore = true;
                fragment.getGoodsList(fragment.mMoreOffset, false);
            }
        }
    }
}
