// Stand-in: which trade configuration (business) a trade-SDK call is for, e.g. "award".
package com.nd.social.trade.sdk.trade.bean;

public class TradeConfigParam {

    private final String mConfig;

    public TradeConfigParam(String config) {
        mConfig = config;
    }

    public String getConfig() {
        return mConfig;
    }
}
