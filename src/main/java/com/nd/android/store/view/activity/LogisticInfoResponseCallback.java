/*
 * Shows the latest logistics trace in the order detail screen's logistics bar. A null result, or
 * one without trace info, hides the bar. Otherwise the bar text is the status string followed by
 * the first trace's accept station, and the first trace's accept time fills the time view. Errors
 * are only logged and leave the bar unchanged.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.android.storesdk.bean.logistics.TracesInfo;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 请求物流信息的回调
 */
class LogisticInfoResponseCallback extends AsyncCallback<LogisticsInfo>
{
    final OrderDetailActivity activity;
    LogisticInfoResponseCallback(final OrderDetailActivity orderDetailActivity, Activity context){
        super(context);
        activity=orderDetailActivity;
    }
    @Override
    public void onSuccess (LogisticsInfo result)
    {
        // A finishing activity gets no view updates.
        if (activity.isFinishing ())
        {
            return;
        }

        if(null == result) // 返回null的时候物流条隐藏
        {
            activity.mLogisticItem.setVisibility(View.GONE);
            return;
        }
        if(result.hasTraceInfo())
        {
            StringBuilder sb = new StringBuilder(activity.getLogisticStatusString(result.getStatus()));
            // Only the first entry of the trace list is used.
            TracesInfo traceInfo = result.getTracesInfos().get(0);
            // If the first trace is null, only the status text is shown and the time view keeps
            // its earlier text.
            if(null != traceInfo)
            {
                sb.append(traceInfo.getAcceptStation());
                String timeStr = TimeUtil.formatTime(traceInfo.getAcceptTime());
                activity.mTvLogisticTime.setText(timeStr);
            }
            activity.mTvLogisticInfo.setText(sb.toString());
            activity.mLogisticItem.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.mLogisticItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception ex)
    {
        Logger.e("OrderDetailActivity", "获取物流信息失败 "+ ex.getMessage());
    }
}
