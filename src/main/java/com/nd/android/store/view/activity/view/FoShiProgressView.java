package com.nd.android.store.view.activity.view;

import android.app.Activity;

import com.nd.android.storesdk.bean.order.OrderFeedback;

import java.util.List;

/**
 * The progress notes screen of a temple-service order.
 */
public interface FoShiProgressView {
    Activity getActivity();

    void refreshProgress(List<OrderFeedback> feedbackList);
}
