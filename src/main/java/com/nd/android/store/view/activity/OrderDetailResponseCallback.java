/*
 * Takes the loaded order detail, stores it on the activity and starts the follow-up work. That
 * work covers the order info display and the gift receiver's user. It also fetches contact info
 * when none is held, comment info when the order has goods, and logistics when the delivery has no
 * newest trace text. On a null result or an error, the load lock is released and a
 * network-unavailable toast is shown.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;

import java.util.List;

/**
 * 请求订单详情的回调
 */
class OrderDetailResponseCallback extends AsyncCallback<OrderDetail>
{
    final OrderDetailActivity activity;
    OrderDetailResponseCallback(final OrderDetailActivity orderDetailActivity, Activity context){
        super(context);
        activity=orderDetailActivity;
    }
    @Override
    public void onSuccess (OrderDetail result)
    {
        if (activity.isFinishing ())
        {
            return;
        }

        // The result is stored even when it is null, replacing any earlier detail.
        activity.mOrderDetail = result;
        if(activity.mOrderDetail != null)
        {
            activity.initOrderInfo();
            List<OrderGoodsInfo> list = activity.mOrderDetail.getGoodsList ();
            //获取收礼人UID
            if(null!= list && !list.isEmpty () && !TextUtils.isEmpty (list.get (0).getGiftReceiver ()))
            {
                // Only the first goods item's gift receiver is parsed to a single uid and loaded,
                // with the activity passed along to loadUsers.
                long[] uids = {StoreUtils.parseUid (list.get (0).getGiftReceiver ())};
                activity.mUserUtil.loadUsers (uids, activity);
            }

            if (activity.mContactInfo == null)
            {
                activity.getContactInfo();
            }
            // Only the no-goods branch updates the status and releases the load lock here; the
            // goods branch continues through getCommentInfo instead.
            if(activity.mOrderDetail.getGoodsList() != null && !activity.mOrderDetail.getGoodsList().isEmpty()){
                activity.getCommentInfo();
            }else{
                activity.updateStatus(ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus()));
                activity.unLockLoadData();
            }

            if(activity.mOrderDetail.getDelivery() != null){
                String traceNew = activity.mOrderDetail.getDelivery().getDeliveryTraceNew();
                // Logistics are fetched only when a delivery exists and its newest trace text is
                // empty.
                if(TextUtils.isEmpty(traceNew)){ // 调用物流追踪接口
                    activity.getLogisticInfo();
                }
            }
        }
        else
        {
            activity.unLockLoadData();
            ToastUtil2.show(R.string.store_network_unavailable);
        }
    }
    @Override
    public void onError (Exception ex)
    {
        if (activity.isFinishing ())
        {
            return;
        }
        activity.unLockLoadData();
        ToastUtil2.show(ex, R.string.store_network_unavailable);
    }
}
