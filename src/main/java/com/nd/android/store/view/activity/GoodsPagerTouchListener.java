/*
 * Stops the swipe-refresh layout from taking a gesture that starts on the goods pager, so swipes
 * reach the pager.
 */
package com.nd.android.store.view.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is on the goods pager, the pull-to-refresh does not take the gesture.
 */
class GoodsPagerTouchListener implements View.OnTouchListener {

    final NewStoreGoodsListActivity activity;

    GoodsPagerTouchListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.mSrLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end a gesture, so the lock is released on either; otherwise
                // refresh would stay blocked.
                activity.mSrLayout.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the pager's own handling.
        return false;
    }
}
