/*
 * Links the reward-type dialog to RewardActivity. Picking a type starts the matching reward flow,
 * and closing the dialog without a pick finishes the activity as a user cancel.
 */
package com.nd.android.playingreward.view.activity;

import com.nd.android.playingreward.view.bean.RewardConfig;
import com.nd.android.playingreward.view.dialog.RewardDialog;
import com.nd.sdp.imapp.fix.Hack;

class RewardActivityCallback implements RewardDialog.SelectListener
{
    final RewardActivity activity;

    RewardActivityCallback( RewardActivity activity )
    {
        this.activity = activity;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onDismissed( boolean isSelected )
    {
        // A dismissal that follows a selection does nothing here; the flow is driven by
        // onSelected.
        if ( !isSelected )
        {
            activity.finish( 0, "", "" );// 用户取消
        }
    }

    @Override
    public void onSelected( final String rewardType, final RewardConfig rewardConfig )
    {
        activity.startToReward( rewardType, rewardConfig );
    }
}
