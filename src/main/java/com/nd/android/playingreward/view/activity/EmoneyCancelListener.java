/*
 * Closes the payment activity when its dialog is cancelled, so cancelling the dialog also leaves
 * the screen.
 */
package com.nd.android.playingreward.view.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class EmoneyCancelListener implements DialogInterface.OnCancelListener
{
    final RewardEmoneyBaseActivity activity;
    
    EmoneyCancelListener( RewardEmoneyBaseActivity activity )
    {
        this.activity = activity;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onCancel( DialogInterface dialog )
    {
        // This check skips calling finish a second time when the activity is already closing.
        if ( !activity.isFinishing() )
        {
            activity.finish();
        }
    }
}
