package com.nd.android.playingreward.view.activity;

import android.text.TextWatcher;

/**
 * Reward in coins (type 2): whole amounts up to the maximum.
 */
public class RewardEmoneyActivity extends RewardEmoneyBaseActivity {

    public static final String TAG = "RewardEmoneyActivity";

    int mMaxAmount = 10000;

    @Override
    String getRewardType() {
        return "2";
    }

    @Override
    TextWatcher createAmountWatcher() {
        return new EmoneyAmountWatcher(this);
    }
}
