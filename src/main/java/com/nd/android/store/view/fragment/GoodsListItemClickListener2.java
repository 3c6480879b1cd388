/*
 * Forwards a goods click from the adapter, identified by goods id, to whatever item click listener
 * the list fragment holds.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListItemClickListener2  implements StoreGoodsAdapter.OnGoodsItemClickListener {
    final FoShiGoodsListFragment fragment;

    GoodsListItemClickListener2(FoShiGoodsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGoodsClick(String id) {
        // The listener is read at click time, so one set after construction still gets clicks;
        // with none set the click is dropped.
        if(this.fragment.mItemClickListener != null)
            this.fragment.mItemClickListener.onClick(id);
    }
}
