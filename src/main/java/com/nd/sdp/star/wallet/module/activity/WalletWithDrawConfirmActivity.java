/*
 * Review screen for a withdrawal. It shows the amount, cash name, fee, account and account name
 * from the extras that WalletWithDrawActivity put on the launching intent. On confirm it forwards
 * that same intent, with all its extras, to WalletSetPasswordConfirmActivity. The stored intent
 * links onCreate, fillData and bindConfirm, so it must be read before either of them runs.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;

/**
 * @description <p> 提币确认 <p/>
 */

public class WalletWithDrawConfirmActivity extends BaseActivity {
    private TextView amountText = null;
    private TextView targetCashNameText;
    private TextView feeText = null;
    private TextView accountText = null;
    private TextView accountNameText = null;
    private Button confirmButton = null;
    /**
     * The launching intent, kept so it can be reused as the next page's intent.
     */
    private Intent intent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_confirm);
        setToolbarTitle(R.string.module_wallet_withdraw_confirm);
        setupToolbar();
        intent = getIntent();
        initViews();
        bindConfirm();
        fillData();
    }

    private void initViews() {
        amountText = (TextView)this.findView(R.id.module_wallet_withdraw_num);
        targetCashNameText = (TextView)this.findView(R.id.wallet_targe_withdraw_cash_name);
        feeText = (TextView)this.findView(R.id.module_wallet_deduct_fee);
        accountText = (TextView)this.findView(R.id.module_wallet_alipay_account);
        accountNameText = (TextView)this.findView(R.id.module_wallet_alipay_acount_name);
        confirmButton = (Button)this.findView(R.id.module_wallet_withdraw_confirm_but);
    }

    private void fillData() {
        // With no intent, the views keep their layout defaults.
        if (intent != null){
            final String amount = intent.getStringExtra("withdraw_amount");
            amountText.setText(amount);
            final String fee = intent.getStringExtra("withdraw_fee");
            targetCashNameText.setText(intent.getStringExtra("target_cash_name"));
            // The fee line is a format string filled with the fee text and then the cash name.
            feeText.setText(this.getString(R.string.module_wallet_deduct_pay_fee, fee, intent.getStringExtra("target_cash_name")));
            accountText.setText(intent.getStringExtra("withdraw_account"));
            accountNameText.setText(intent.getStringExtra("withdraw_name"));
        }

    }

    private void bindConfirm() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClass retargets the received intent, so every withdraw extra travels on
                // unchanged, and page_type_key set to "withdraw" is added alongside them.
                intent.setClass(WalletWithDrawConfirmActivity.this, WalletSetPasswordConfirmActivity.class);
                intent.putExtra("page_type_key", "withdraw");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
