/*
 * Checks the cash amount field as the user types. It trims the text to at most two decimals with
 * no leading point, then converts it to cents and stores it in the activity's mAmount. From that
 * value it enables or disables the reward button, updates the shown total, and turns an over-limit
 * warning on or off. mMaxAmount is compared in cents as well.
 */
package com.nd.android.playingreward.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 软妹币输入框的输入变动监听器
 */
class RmbAmountWatcher implements TextWatcher
{
    final RewardRmbActivity activity;

    RmbAmountWatcher( RewardRmbActivity activity )
    {
        this.activity = activity;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {

    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {

    }

    @Override
    public void afterTextChanged( Editable s )
    {
        String amountString = s.toString();
        int pointIndex = amountString.indexOf( "." );
        // Editing s inside afterTextChanged makes Android call this method again, so repeated
        // one-character deletions trim longer input until only two decimals remain.
        if ( pointIndex > 0 )
        {
            // Counts the digits after the point. For 12.345, point index 2 and length 6 give 3, so
            // index 5 is deleted, leaving 12.34.
            int pointDiffLength = amountString.length() - pointIndex - 1;
            if ( pointDiffLength > 2 )
            {
                s.delete( pointIndex + 3, pointIndex + 4 );
            }
            amountString = s.toString();
        }
        else if ( pointIndex == 0 )
        {
            // A point typed first is removed, so .5 becomes 5.
            s.delete( 0, 1 );
            amountString = s.toString();
        }
        // 转为分单位
        activity.mAmount = (int) Math.round( RewardUtils.parseDouble( amountString ) * 100 );
        if ( activity.mAmount <= 0 )
        {
            activity.mBtnReward.setEnabled( false );
            activity.mTxtRewardMoney.setText( String.valueOf( 0 ) );
            activity.hideWarningBar();
            activity.setHighTextColor( activity.getResources().getColor( R.color.reward_textColorPrimary ) );
        }
        else
        {
            // The total shows the typed text, not the cent value.
            activity.mTxtRewardMoney.setText( String.valueOf( amountString ) );
            activity.mBtnReward.setEnabled( true );
            // 判断是否超过最大金额
            if ( activity.mAmount > activity.mMaxAmount )
            {
                activity.mBtnReward.setEnabled( false );
                // The limit is shown in whole units by integer division, so 50050 cents appears as
                // 500.
                activity.showWarningBar( activity.getString( R.string.reward_amount_emoney_rmb_maximum_message, activity.mMaxAmount / 100 ) );
                activity.setHighTextColor( activity.getResources().getColor( R.color.reward_editor_hightlight_text_color ) );
            }
            else
            {
                activity.hideWarningBar();
                activity.setHighTextColor( activity.getResources().getColor( R.color.reward_textColorPrimary ) );
            }
        }
    }

}
