package com.nd.android.playingreward.view.activity;

import android.text.TextWatcher;

/**
 * Reward in cash (type 4): amounts in fen up to the maximum.
 */
public class RewardRmbActivity extends RewardEmoneyBaseActivity {

    int mMaxAmount = 20000;

    @Override
    String getRewardType() {
        return "4";
    }

    @Override
    TextWatcher createAmountWatcher() {
        return new RmbAmountWatcher(this);
    }
}
