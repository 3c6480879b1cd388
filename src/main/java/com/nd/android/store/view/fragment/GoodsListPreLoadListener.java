/*
 * Loads the 20 goods above the current list when the first item becomes visible and earlier items
 * remain; for example, mPreOffset 40 requests offset 20 as a preload.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class GoodsListPreLoadListener implements RecyclerViewExt.OnFirstItemVisibleListener {
    final GoodsListFragment fragment;

    GoodsListPreLoadListener(GoodsListFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFirstItemVisible() {
        if (fragment.mPreOffset > 0 && !fragment.mIsLoadingPre) {
            // Guards against a second preload while one is pending.
            fragment.mIsLoadingPre = true;
            fragment.getGoodsList(fragment.mPreOffset - 20, true);
        }
    }
}
