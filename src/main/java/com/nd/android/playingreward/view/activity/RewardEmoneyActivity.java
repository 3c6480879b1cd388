package com.nd.android.playingreward.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.view.widget.TopWarningBar;

/**
 * Reward in coins (type 2): whole amounts up to the maximum.
 */
public class RewardEmoneyActivity extends RewardEmoneyBaseActivity {

    public static final String TAG = "RewardEmoneyActivity";

    int mAmount;
    int mMaxAmount = 10000;
    Button mBtnReward;
    TextView mTxtRewardMoney;
    private TopWarningBar mWarningBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_amount_activity);
        mWarningBar = (TopWarningBar) findViewById(R.id.warning_bar);
        mTxtRewardMoney = (TextView) findViewById(R.id.txt_reward_money);
        mBtnReward = (Button) findViewById(R.id.btn_reward);
        mBtnReward.setEnabled(false);
        ((EditText) findViewById(R.id.edit_amount)).addTextChangedListener(new EmoneyAmountWatcher(this));
        mBtnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reward("2", mAmount);
            }
        });
    }

    void showWarningBar(String message) {
        mWarningBar.show(message);
    }

    void hideWarningBar() {
        mWarningBar.hide();
    }

    void setHighTextColor(int color) {
        mTxtRewardMoney.setTextColor(color);
    }
}
