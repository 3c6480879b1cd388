package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Told when a provider's value of a key changes.
 */
public interface IKvDataObserver {

    void onChange(KvDataProviderBase provider, String key, String value);
}
