/*
 * When the first list item comes into view, requests the page of goods that comes before those
 * already shown. It uses the fragment's preceding offset and its pre-load flag.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class GoodsListFirstItemListener implements RecyclerViewExt.OnFirstItemVisibleListener {
    final FoShiGoodsListFragment fragment;

    GoodsListFirstItemListener(FoShiGoodsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFirstItemVisible() {
        // mIsLoadingPre blocks repeat requests until the load callback calls finishLoadingPre;
        // with page size 20, mPreOffset 40 requests offset 20, and offset 0 requests nothing.
        if(fragment.mPreOffset > 0 && !fragment.mIsLoadingPre){
            fragment.mIsLoadingPre = true;
            fragment.getGoodsList(fragment.mPreOffset - 20,true);
        }
    }
}
