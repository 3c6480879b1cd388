/*
 * Supplies the store SDK's logistics settings with a URL, read from the "logistics_url" key
 * through the owning component's getServerUrl on every call.
 */
package com.nd.android.store;

import com.nd.android.storesdk.ILogisticsConfig;
import com.nd.sdp.imapp.fix.Hack;

class LogisticsUrlConfig implements ILogisticsConfig {
    final StoreComponent component;

    LogisticsUrlConfig(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLogisticsUrl() {
        return this.component.getServerUrl("logistics_url");
    }
}
