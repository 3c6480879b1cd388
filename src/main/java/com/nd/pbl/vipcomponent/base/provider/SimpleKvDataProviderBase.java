package com.nd.pbl.vipcomponent.base.provider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * A read-only provider of the VIP component: its values change only through notifyChange.
 */
public abstract class SimpleKvDataProviderBase extends KvDataProviderBase {
}
