package com.nd.pbl.vipcomponent.base.provider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * A key-value provider of this component: the framework's base with its observers.
 */
public abstract class SimpleKvDataProviderBase extends KvDataProviderBase {

    public SimpleKvDataProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
