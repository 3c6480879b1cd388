package com.nd.android.store.view.activity;

import com.nd.android.social.advert.ui.AdvertViewPager;

/**
 * While the advert pager is pressed, the pull-to-refresh does not take the gesture.
 */
class AdvertScrollListener implements AdvertViewPager.OnViewPagerClickListener {

    final NewStoreGoodsListActivity activity;

    AdvertScrollListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPagerItemDownListener(boolean down) {
        activity.mSrLayout.requestDisallowInterceptTouchEvent(down);
    }
}
