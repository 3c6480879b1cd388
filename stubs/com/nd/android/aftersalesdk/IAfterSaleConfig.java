// Stand-in: the after-sale SDK's server URL provider.
package com.nd.android.aftersalesdk;

public interface IAfterSaleConfig {
    String getUrl();
}
