/*
 * The screen contract the detail presenter drives: it supplies the activity, toggles the loading
 * indicator, shows a loaded order or toasts a string resource.
 */
package com.nd.android.store.view.activity.view;

import android.app.Activity;
import android.support.annotation.StringRes;

import com.nd.android.storesdk.bean.order.FoShiOrderDetail;

/**
 * The temple-service order detail screen.
 */
public interface FoShiOrderDetailView {
    Activity getActivity();

    void initOrderInfo(FoShiOrderDetail orderDetail);

    void updateView(int status);

    void loading();

    void loading(String hint);

    void hideLoading();

    void toast(@StringRes int res);
}
