/*
 * A background command that fetches the current order from the trade SDK under the award business
 * type, serving as one round of payment-status polling. The order id is read from
 * presenter.mOrderId when the task runs, not when it is built, so the presenter must set it before
 * execution.
 */
package com.nd.android.playingreward.view.activity.presenter;

import android.content.Context;

import com.nd.android.playingreward.command.RewardCommand;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeSdkManager;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

class QueryOrderTask extends RewardCommand
{
    final PayPresenter presenter;
    
     QueryOrderTask( PayPresenter presenter, Context context )
    {
        super( context );
        this.presenter = presenter;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public Object executeInternal() throws DaoException
    {
        return queryOrderInfo();
    }

    /**
     * 查询订单状态
     */
    public OrderInfo queryOrderInfo() throws DaoException
    {
        return TradeSdkManager.getInstance().getTradeService().getOrderInfo( new TradeConfigParam( "award" ), presenter.mOrderId );
    }
}
