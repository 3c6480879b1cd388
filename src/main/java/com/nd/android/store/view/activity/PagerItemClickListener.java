/*
 * Item-click handler set on each newly selected goods page; it opens the detail screen for the
 * goods id and the activity's current tag.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.view.fragment.FoShiGoodsListFragment;

class PagerItemClickListener implements FoShiGoodsListFragment.OnItemClickListener {
    final PageChangeListener owner;
    PagerItemClickListener(PageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(String goodsId) {
        this.owner.activity.gotoFoshiGoodsDetail(goodsId, this.owner.activity.curSelectTag);
    }
}
