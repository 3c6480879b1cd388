package com.nd.android.store.view.activity;

import android.os.Bundle;

import com.nd.android.store.businiss.WalletConfigManager;

/**
 * A store screen that shows amounts in the wallet's currencies: it asks for the currency settings
 * when created and is told when they have loaded.
 */
public abstract class WalletConfigActivity extends NewStoreBaseActivity implements WalletConfigManager.ConfigStatusCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletConfigManager.getInstance().fetchData(this);
    }
}
