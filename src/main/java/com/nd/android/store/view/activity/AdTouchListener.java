/*
 * Stops the goods-list swipe refresh from firing while the advert pager is dragged: a move
 * disables the refresh layout, and lifting or cancelling the touch enables it again.
 */
package com.nd.android.store.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.advert.ui.AdvertView;

class AdTouchListener implements AdvertView.OnViewPagerTouchListener {
    final FoShiGoodsListActivity activity;

    AdTouchListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnTouchCancel(View view, MotionEvent motionEvent) {
        this.activity.mSrLayout.setEnabled(true);
    }

    /**
     * A press alone changes nothing, so a plain tap on an advert never blocks refreshing.
     */
    @Override
    public void OnTouchDown(View view, MotionEvent motionEvent) {
    }

    @Override
    public void OnTouchMove(View view, MotionEvent motionEvent) {
        this.activity.mSrLayout.setEnabled(false);
    }

    @Override
    public void OnTouchUp(View view, MotionEvent motionEvent) {
        this.activity.mSrLayout.setEnabled(true);
    }
}
