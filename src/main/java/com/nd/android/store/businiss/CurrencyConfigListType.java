/*
 * Gson `TypeToken` subclass whose `getType()` yields `ArrayList<WallCurrencyConfig>`, which lets
 * `WalletConfigManager` deserialize the currencies array into a typed list. The stored manager is
 * not used by the type itself.
 */
package com.nd.android.store.businiss;

import com.google.gson.reflect.TypeToken;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class CurrencyConfigListType extends TypeToken<ArrayList<WallCurrencyConfig>> {
    final WalletConfigManager manager;

    CurrencyConfigListType(WalletConfigManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
