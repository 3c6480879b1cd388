/*
 * Handles each round of order-status polling for PayPresenter. A returned order decides success or
 * failure. A failed query is retried until 30 seconds have passed since mStartQueryTick, after
 * which the payment is reported as still waiting. Every outcome goes to presenter.mCallback and is
 * skipped while it is null.
 */
package com.nd.android.playingreward.view.activity.presenter;

import com.nd.android.playingreward.command.TaskCallback;
import com.nd.android.playingreward.view.activity.RewardEmoneyActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;

class PayStatusCallback implements TaskCallback
{
    final PayPresenter presenter;
    
    PayStatusCallback( PayPresenter presenter )
    {
        this.presenter = presenter;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onSuccess( Object obj )
    {
        handleOrderStatus( (OrderInfo) obj );
    }

    public void handleOrderStatus( OrderInfo order )
    {
        // The waiting dialog is closed only on this path; the retry and timeout paths in onFail
        // leave it open.
        if ( presenter.mCallback != null )
        {
            presenter.mCallback.onDestroyDialog();
        }
        if ( order == null )
        {
            if ( presenter.mCallback != null )
            {
                presenter.mCallback.onPayFail();
            }
        }
        else
        {
            // Status 1 or 2 counts as paid; any other status, like a missing order, reports
            // failure.
            if ( order.getStatus() == 1 || order.getStatus() == 2 )
            {
                Logger.i( RewardEmoneyActivity.TAG, "轮询订单状态成功" );
                if ( presenter.mCallback != null )
                {
                    presenter.mCallback.onPaySuccess();
                }
            }
            else
            {
                if ( presenter.mCallback != null )
                {
                    presenter.mCallback.onPayFail();
                }
            }
        }
    }

    @Override
    public void onFail( Exception e )
    {
        // 轮询时间最长30秒钟
        long diff = System.currentTimeMillis() - presenter.mStartQueryTick;
        // For example, a failure 12000 ms after polling began triggers another query, while one at
        // 31000 ms ends polling with onPayWaiting.
        if ( diff < 30 * 1000 )
        {
            // 轮询查询订单状态
            presenter.queryPayStatus();
        }
        else
        {
            if ( presenter.mCallback != null )
            {
                // 轮询超时
                presenter.mCallback.onPayWaiting();
            }
        }
    }
}
