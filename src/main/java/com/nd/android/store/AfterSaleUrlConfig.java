/*
 * Supplies the after-sale SDK with its host URL, read from the "after_sale_host_url" key through
 * the owning component's getServerUrl, which adds a trailing slash when missing.
 */
package com.nd.android.store;

import com.nd.android.aftersalesdk.IAfterSaleConfig;
import com.nd.sdp.imapp.fix.Hack;

class AfterSaleUrlConfig implements IAfterSaleConfig {
    final StoreComponent component;

    AfterSaleUrlConfig(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUrl() {
        return this.component.getServerUrl("after_sale_host_url");
    }
}
