/*
 * A background command that asks the reward server to create an award order from the AwardInfo
 * given at construction. executeInternal returns the server's AwardsPostResultInfo as the command
 * result. A DaoException from the service passes up unchanged.
 */
package com.nd.android.playingreward.view.activity.presenter;

import android.content.Context;

import com.nd.android.playingreward.command.RewardCommand;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.android.palyingrewardsdk.service.PlayRewardServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

class CreateAwardsTask extends RewardCommand
{
    final PayPresenter presenter;
    
    /**
     * Read only when the task runs, so changes made to it before then are what gets sent.
     */
    final AwardInfo    info;
    
    CreateAwardsTask( PayPresenter presenter, Context context, AwardInfo info )
    {
        super( context );
        this.presenter = presenter;
        this.info = info;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public Object executeInternal() throws DaoException
    {
        // 请求打赏服务端生成订单号
        return requestCreateAwards();
    }

    /**
     * 请求打赏服务端生成订单号
     */
    public AwardsPostResultInfo requestCreateAwards() throws DaoException
    {
        return PlayRewardServiceFactory.INSTANCE.getPlayRewardService().createAwards( info );
    }
}
