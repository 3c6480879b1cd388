/*
 * Carries the request code and activity context that the component framework asks for through
 * ICallBackListener. Both values are fixed at construction and returned unchanged by the two
 * getters.
 */
package com.nd.android.playingreward.view.activity;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class RequestCallBackListener implements ICallBackListener
{
    final RewardActivity activity;

    final int            requestCode;
    /**
     * Returned as-is by getActivityContext; it can be a different object from the RewardActivity
     * held above.
     */
    final Activity       activityContext;

    RequestCallBackListener( RewardActivity activity, int requestCode, Activity activityContext )
    {
        this.activity = activity;
        this.requestCode = requestCode;
        this.activityContext = activityContext;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public int getRequestCode()
    {
        return requestCode;
    }

    @Override
    public Activity getActivityContext()
    {
        return activityContext;
    }

}
