// Stand-in: the after-sale SDK's settings; holds the URL provider.
package com.nd.android.aftersalesdk;

public enum AfterSaleConfigManager {
    INSTANCE;

    private IAfterSaleConfig mConfig;

    public void setConfig(IAfterSaleConfig config) {
        mConfig = config;
    }

    public IAfterSaleConfig getConfig() {
        return mConfig;
    }
}
