/*
 * Background task that loads the order detail for the order detail activity's current order id
 * through the store SDK's orders service. It returns the detail as the task result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderDetail;

/**
 * 请求订单详情
 */
class OrderDetailRequest extends AsyncTaskBase
{
    final OrderDetailActivity activity;
    OrderDetailRequest(final OrderDetailActivity orderDetailActivity, Context context){
        super(context);
        activity=orderDetailActivity;
    }
    @Override
    public Object doInBackground() throws Exception
    {
        return fetchOrderDetail ();
    }

    /**
     * 获取订单详情，同步接口
     */
    public OrderDetail fetchOrderDetail() throws Exception
    {
        // The order id is read when the task runs, not when it is built.
        return ServiceFactory.INSTANCE.getOrdersService().getOrderDetail (activity.mOrderId);
    }
}
