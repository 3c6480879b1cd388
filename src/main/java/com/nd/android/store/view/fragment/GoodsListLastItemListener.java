/*
 * When the last list item comes into view, either marks the list finished or requests the next
 * page of goods at the fragment's forward offset.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class GoodsListLastItemListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final FoShiGoodsListFragment fragment;

    GoodsListLastItemListener(FoShiGoodsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        // mIsLoadingMore blocks repeat requests while a page is in flight; once mIsDataEnd is true
        // only the finish footer is shown and no request is made.
        if(!this.fragment.mIsLoadingMore){
            if(this.fragment.mIsDataEnd){//滑到底部，看完所有商品
                this.fragment.mStoreGoodsAdapter.setFinishFooterView();
            }else {
                this.fragment.mIsLoadingMore = true;
                this.fragment.getGoodsList(this.fragment.mMoreOffset, false);
            }
        }
    }
}
