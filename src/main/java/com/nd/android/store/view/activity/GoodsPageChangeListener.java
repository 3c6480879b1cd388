/*
 * Starts a tag page's data load when the pager selects that page. It gets the page's fragment from
 * the activity's pager adapter by the selected position.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;

import com.nd.android.store.view.fragment.GoodsListFragment;

/**
 * Loads the goods of a tag page when it is first shown.
 */
class GoodsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final NewStoreGoodsListActivity activity;

    GoodsPageChangeListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Without an adapter there is no fragment to load, so the selection is ignored.
        if (activity.mPagerAdapter == null) {
            return;
        }
        GoodsListFragment fragment = activity.mPagerAdapter.getFragment(position);
        // The adapter can give no fragment for a position, and then nothing is loaded.
        if (fragment != null) {
            fragment.initGetData();
        }
    }
}
