/*
 * When the last order in the list comes into view, either marks the list finished or asks the
 * orders fragment for the next page.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

class OrderListLastItemListener2  implements RecyclerViewExt.OnLastItemVisibleListener {
    final FoShiOrdersFragment fragment;

    OrderListLastItemListener2(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        // mbGettingMore blocks a second request while one is running; once mIsDataEnd is set only
        // the finish footer appears.
        if(!this.fragment.mbGettingMore){
            if(this.fragment.mIsDataEnd){//滑到底部，看完所有订单
                this.fragment.mAdapter.setFinishFooterView();
            }else {
                this.fragment.loadMoreData(false);
            }
        }
    }
}
