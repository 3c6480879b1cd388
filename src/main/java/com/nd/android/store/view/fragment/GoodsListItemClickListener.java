/*
 * Routes a click on a goods item in the list to GoodsListFragment, which opens the commodity
 * detail screen for that goods id.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.sdp.imapp.fix.Hack;

class GoodsListItemClickListener implements StoreGoodsAdapter.OnGoodsClickListener {
    final GoodsListFragment fragment;

    GoodsListItemClickListener(GoodsListFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGoodsClick(String goodsGId) {
        fragment.gotoCommodityDetailActivity(goodsGId);
    }
}
