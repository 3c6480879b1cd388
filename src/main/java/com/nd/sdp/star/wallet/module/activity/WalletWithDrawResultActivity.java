/*
 * Final page of the withdraw flow. The Complete button, the toolbar navigation icon and the back
 * key each call AppManager.finishExcept with WalletConfigAbleMainActivity. All three ways out of
 * this page therefore take the same exit.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

/**
 * @description <p> 提币结果确认页 <p/>
 */
public class WalletWithDrawResultActivity extends BaseActivity {

    private Button completeButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_result);
        setToolbarTitle(R.string.module_wallet_withdraw_complete);
        setupToolbar();
        initViews();
        bindListeners();
    }

    private void initViews(){
        completeButton = (Button)this.findView(R.id.module_wallet_withdraw_result_complete_but);
    }

    private void bindListeners(){
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the toolbar navigation and the back key.
                AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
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
    @Override
    protected void setupToolbar(){
        if (toolbar != null){
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts, not key repeats. The event still goes to
        // super.onKeyDown, so the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
        }

        return super.onKeyDown(keyCode, event);
    }
}
