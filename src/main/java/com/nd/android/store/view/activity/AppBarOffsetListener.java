/*
 * Allows the new-store goods list to refresh by swipe only while its app bar is fully expanded.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final NewStoreGoodsListActivity activity;

    AppBarOffsetListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 only when the bar is fully open; collapsing makes it negative, which
        // disables refreshing.
        if (verticalOffset == 0) {
            this.activity.mSrLayout.setEnabled(true);
        }
        else {
            this.activity.mSrLayout.setEnabled(false);
        }
    }
}
