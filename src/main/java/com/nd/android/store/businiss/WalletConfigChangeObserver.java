/*
 * One-shot observer for the wallet currency configuration. When the provider reports a value, a
 * non-empty JSON string is saved through the `WalletConfigManager` singleton. Any still-reachable
 * caller callback is then told that loading finished. The observer then removes itself, so each
 * fetch triggers at most one completion.
 */
package com.nd.android.store.businiss;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.lang.ref.WeakReference;

class WalletConfigChangeObserver implements IKvDataObserver{
    final WalletConfigManager manager;
    /**
     * Weak reference, so the observer does not keep the caller alive.
     */
    final WeakReference callbackRef;
    final IKvDataProvider provider;

    WalletConfigChangeObserver(WalletConfigManager manager, WeakReference callbackRef, IKvDataProvider provider) {
        this.manager = manager;
        this.callbackRef = callbackRef;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String walletJson) {
        if (!TextUtils.isEmpty(walletJson)) {
            // An empty result leaves the previously saved configuration in place rather than
            // clearing it.
            WalletConfigManager.getInstance().setWallCurrencyConfig(walletJson);
        }
        // The referent can be null when `fetchData()` was called without a callback, or when the
        // caller has since been garbage-collected; either case skips the notification.
        WalletConfigManager.ConfigStatusCallBack callback = (WalletConfigManager.ConfigStatusCallBack) callbackRef.get();
        if (callback != null) {
            // Completion is signalled even when the JSON was empty, so the callback does not by
            // itself mean new data was stored.
            callback.onWalletConfigLoadComplete();
        }
        provider.removeObserver(this);
    }
}
