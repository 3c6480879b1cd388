/*
 * Event bus receiver for the order list screen that refreshes unread state through the presenter
 * when a detail screen finishes loading or a refresh succeeds.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

class OrderListEventReceiver implements EventReceiver {
    final FoShiOrderListActivity activity;

    OrderListEventReceiver(FoShiOrderListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String key, Object data) {
        // The load event must carry a string payload, which is passed on to update that item's
        // unread feedback. With any other payload, this branch is skipped, and the else-if tests a
        // different key, so nothing happens.
        if ("foshi_detail_load_success".equals(key) && data instanceof String) {
            activity.mFoShiOrderListPresenter.getFoShiUnreadStatus();
            activity.mFoShiOrderListPresenter.updateUnreadFeedback(data.toString());
        } else if ("foshi_refresh_success".equals(key)) {
            activity.mFoShiOrderListPresenter.getFoShiUnreadStatus();//刷新未读角标
            activity.mFoShiOrderListPresenter.getFoShiUnReadFeedbacks();
        }
    }
}
