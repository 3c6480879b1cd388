package com.nd.android.store.view.activity;

import android.view.View;

/**
 * A tap on the newest parcel step opens the parcel's journey.
 */
class LogisticItemClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    LogisticItemClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previewFlow();
    }
}
