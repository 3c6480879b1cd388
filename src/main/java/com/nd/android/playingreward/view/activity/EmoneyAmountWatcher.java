/*
 * Keeps the energy-coin reward screen in step with the amount field. After every edit it parses
 * the text as a whole number and stores it in the activity's mAmount. From that value it enables
 * or disables the reward button, updates the shown total, and turns the over-limit warning and
 * highlight colour on or off. All of this state lives on RewardEmoneyActivity; the watcher only
 * writes to it.
 */
package com.nd.android.playingreward.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.android.playingreward.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

class EmoneyAmountWatcher implements TextWatcher
{
    final RewardEmoneyActivity activity;
    
    EmoneyAmountWatcher( RewardEmoneyActivity activity )
    {
        this.activity = activity;
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {

    }

    @Override
    public void afterTextChanged( Editable s )
    {
        // mAmount is rewritten on every edit, so other code reading it sees the latest parsed
        // value.
        activity.mAmount = StringUtils.toInt( s.toString() );
        // Zero or negative counts reset the screen to its neutral state: button disabled, total
        // shown as 0, and no warning.
        if ( activity.mAmount <= 0 )
        {
            activity.mBtnReward.setEnabled( false );
            activity.mTxtRewardMoney.setText( String.valueOf( 0 ) );
            activity.hideWarningBar();
            activity.setHighTextColor( activity.getResources().getColor( R.color.reward_textColorPrimary ) );
        }
        else
        {
            activity.mTxtRewardMoney.setText( String.valueOf( activity.mAmount ) );
            activity.mBtnReward.setEnabled( true );
            // 判断是否达到最大的缴纳能量币数量
            if ( activity.mAmount > activity.mMaxAmount )
            {
                // For example, with mMaxAmount 100, typing 150 first enables the button, then this
                // branch disables it again and shows the limit of 100.
                activity.mBtnReward.setEnabled( false );
                activity.showWarningBar( activity.getString( R.string.reward_amount_emoney_diam_maximum_message, activity.mMaxAmount ) );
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
