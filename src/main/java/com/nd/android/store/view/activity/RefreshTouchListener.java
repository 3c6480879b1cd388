/*
 * Touch listener that disables the activity's swipe refresh while a finger moves over the view and
 * enables it again on lift or cancel.
 */
package com.nd.android.store.view.activity;

import android.view.MotionEvent;
import android.view.View;

class RefreshTouchListener implements View.OnTouchListener {
    final FoShiGoodsListActivity activity;

    RefreshTouchListener(FoShiGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        {
            this.activity.mSrLayout.setEnabled(true);
            break;
        }
            case MotionEvent.ACTION_MOVE: {
                this.activity.mSrLayout.setEnabled(false);
                break;
            }
            default: {
            }
        }

        // Returns false so the event still reaches the view's own handling; this listener only
        // observes it.
        return false;
    }
}
