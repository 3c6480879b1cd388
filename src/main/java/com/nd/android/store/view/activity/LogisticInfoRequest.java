/*
 * Background task that fetches logistics information for the order detail activity's current order
 * id through the store SDK's logistic service. It returns the LogisticsInfo as the task result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.logistics.LogisticsInfo;

/**
 * 请求物流信息
 */
class LogisticInfoRequest extends AsyncTaskBase
{
    final OrderDetailActivity activity;
    LogisticInfoRequest(final OrderDetailActivity orderDetailActivity, Context context){
        super(context);
        activity=orderDetailActivity;
    }
    @Override
    public Object doInBackground() throws Exception
    {
        return fetchLogisticsInfo();
    }

    /**
     * 获取物流信息，同步接口
     */
    public LogisticsInfo fetchLogisticsInfo() throws Exception
    {
        // The order id is read when the task runs.
        return ServiceFactory.INSTANCE.getLogisticService().getLogisticsInfo(activity.mOrderId);
    }
}
