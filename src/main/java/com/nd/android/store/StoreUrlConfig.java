/*
 * Supplies the store SDK with its main host URL, read from "socialshop_host_url" through the
 * owning component's getServerUrl on every call.
 */
package com.nd.android.store;

import com.nd.android.storesdk.IStoreConfig;
import com.nd.sdp.imapp.fix.Hack;

class StoreUrlConfig implements IStoreConfig {
    final StoreComponent component;

    StoreUrlConfig(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getStoreUrl() {
        return this.component.getServerUrl("socialshop_host_url");
    }
}
