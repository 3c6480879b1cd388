package com.nd.module_redenvelope.sdk.provider;

import com.nd.module_redenvelope.sdk.payment.EmoneyPaymentManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Tells other components the unit red envelope amounts are shown in (key "emoney_unit").
 */
public class RedEnvelopeKvDataProvider extends KvDataProviderBase {

    public static final String KEY_EMONEY_UNIT = "emoney_unit";

    @Override
    public String getProviderName() {
        return "com.nd.social.redenvelope.provider";
    }

    @Override
    public String getString(String key) {
        return KEY_EMONEY_UNIT.equals(key) ? EmoneyPaymentManager.walletEmoneyName : null;
    }
}
