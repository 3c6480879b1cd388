/*
 * Shows the wallet's register text in the shared message layout; the screen has no actions.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;

public class WalletRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_message);
        TextView message = (TextView) findView(R.id.module_wallet_message_tv);
        message.setText(R.string.module_wallet_register);
    }
}
