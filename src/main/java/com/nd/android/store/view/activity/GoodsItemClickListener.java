/*
 * Opens the detail page for a tapped goods item, passing the activity's current tag together with
 * the goods id.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.view.fragment.FoShiGoodsListFragment;

class GoodsItemClickListener implements FoShiGoodsListFragment.OnItemClickListener {
    final FoShiGoodsListActivity activity;
    GoodsItemClickListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String goodsId) {
        this.activity.gotoFoshiGoodsDetail(this.activity.curSelectTag, goodsId);
    }
}
