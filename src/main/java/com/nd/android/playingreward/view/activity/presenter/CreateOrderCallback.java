/*
 * Reports the outcome of order creation to the presenter's current callback, pairing a success
 * result with the orderId captured at construction. If mCallback is null when the result arrives,
 * the outcome is dropped.
 */
package com.nd.android.playingreward.view.activity.presenter;

import com.nd.android.playingreward.command.TaskCallback;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.imapp.fix.Hack;

class CreateOrderCallback implements TaskCallback
{
    final PayPresenter presenter;
    final String       orderId;

    CreateOrderCallback( PayPresenter presenter, String orderId )
    {
        this.presenter = presenter;
        this.orderId = orderId;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onSuccess( Object obj )
    {
        // Expects the task result to be an AwardsPostResultInfo; any other type fails the cast.
        notifySuccess( (AwardsPostResultInfo) obj );
    }

    public void notifySuccess( AwardsPostResultInfo info )
    {
        if ( presenter.mCallback != null )
        {
            presenter.mCallback.onCreateOrderSuccess( info, orderId );
        }
    }

    @Override
    public void onFail( Exception e )
    {
        // The exception is passed on without the orderId.
        if ( presenter.mCallback != null )
        {
            presenter.mCallback.onCreateOrderFailed( e );
        }
    }
}
