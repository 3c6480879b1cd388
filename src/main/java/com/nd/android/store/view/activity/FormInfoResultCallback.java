package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.view.itemview.FoShiFormListItem;
import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.android.storesdk.bean.order.OrderFormInfo;

import java.util.List;

/**
 * Builds the order form, one row per field. A plain form (type 0) is paid from this screen, so
 * the screen then listens for the pay events.
 */
class FormInfoResultCallback extends AsyncCallback<OrderFormInfo> {

    final FoshiOrderConfirmActivity activity;

    FormInfoResultCallback(FoshiOrderConfirmActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderFormInfo result) {
        activity.mOrderFormInfo = result;
        if (result == null) {
            return;
        }
        activity.llOrderFormContainer.removeAllViews();
        activity.mFormItemNameMap.clear();
        List<OrderFormField> fields = result.getFields();
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                activity.mFormItemNameMap.put(i, fields.get(i));
                activity.llOrderFormContainer.addView(new FoShiFormListItem(activity, fields.get(i), i));
            }
        }
        if (activity.isNeedRegisterEvent()) {
            EventBus.registerReceiver(activity.mEventReceiver, "social_shop_eventbus_key_payresult",
                    "social_shop_eventbus_key_gotopay");
        }
    }

    @Override
    public void onError(Exception e) {
        ToastUtil2.show(e, R.string.store_network_unavailable);
    }
}
