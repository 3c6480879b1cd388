/*
 * Carries out the buttons of the order detail screen's control view. Paying again opens the pay
 * channel dialog with the first total's currency and rounded amount. Confirming receipt calls the
 * delivery service, then marks the order FINISH_RECEIVE and notifies order lists. Comment and
 * logistics both go to previewFlow, and after-sale only shows a hint.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;

/**
 * The order detail's actions: pay again (choosing a pay channel), confirm receipt, follow the
 * parcel and comment.
 */
class ControlViewListener implements OrderControlView.OrderListener {

    final OrderDetailActivity activity;

    ControlViewListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String orderId) {
        // These defaults, cash and 0, are used when the order has no totals.
        String channel = "CHANNEL_CASH";
        int coin = 0;
        if (activity.mOrderDetail.getTotal() != null && !activity.mOrderDetail.getTotal().isEmpty()) {
            // Only the first total is used, even when the order has several currencies.
            OrderAmountInfo amount = activity.mOrderDetail.getTotal().get(0);
            channel = amount.getCurrency();
            // Math.round then cast to int: 12.5 gives 13 and 12.4 gives 12.
            coin = (int) Math.round(amount.getAmount());
        }
        activity.payChannelSelectDialog.show(orderId, channel, coin);
    }

    @Override
    public void onConfirmReceive(final String orderId) {
        // No loading lock is taken here, so the screen stays usable while the receipt is
        // confirmed.
        activity.postCommand(new AsyncTaskBase<String>(activity) {
            @Override
            public Object doInBackground() throws Exception {
                return ServiceFactory.INSTANCE.getDeliveryService().receiveGoods(orderId);
            }
        }, new AsyncCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                // The status changes only after the service call succeeds; an error leaves it as
                // it was.
                activity.updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);
                // Order lists hear about the change with the type value 4 and this order's id.
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), new OrderListUpdateEvent(4, orderId, null));
            }

            @Override
            public void onError(Exception e) {
                ToastUtil2.show(e, R.string.store_network_unavailable);
            }
        });
    }

    @Override
    public void onComment(String orderId) {
        // The order id is not passed on; previewFlow decides what to show.
        activity.previewFlow();
    }

    @Override
    public void onLogistics(String traceUrl) {
        // The trace URL is not used; logistics goes to the same previewFlow as comment.
        activity.previewFlow();
    }

    @Override
    public void onAfterSale(String orderId) {
        ToastUtil2.show(R.string.store_after_sale_hint);
    }
}
