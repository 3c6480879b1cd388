/*
 * Loads, stores and queries the wallet currency configuration. `fetchData` registers a one-shot
 * observer on the payment currency key-value provider and then requests the value, using a JSON
 * key that names the source component. When the value arrives, the observer writes the raw JSON
 * into preferences. The name, unit and prefix lookups re-read and re-parse that stored JSON on
 * every call. They return "" when nothing is stored or no currency matches.
 */
package com.nd.android.store.businiss;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.android.store.util.PreferenceStore;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Des:货币配置管理类
 */
public class WalletConfigManager {

    private static WalletConfigManager ourInstance = new WalletConfigManager();

    private Context mContext;

    private static final String TAG = WalletConfigManager.class.getName();

    /**
     * Request key for the currency provider, built once in the static block below as a JSON object
     * with a single `source_component_id` property.
     */
    private static String sSCIJsonString = "";

    static {
        JsonObject sciJsonObj = new JsonObject();
        sciJsonObj.addProperty("source_component_id", "com.nd.social.socialshop"); // 社交电商商城SCI
        sSCIJsonString = sciJsonObj.toString();
    }

    public static WalletConfigManager getInstance() {
        return ourInstance;
    }

    private WalletConfigManager() {
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Stores the raw JSON under the preference key "wallcurrencyconfig", replacing any earlier
     * value.
     */
    public void setWallCurrencyConfig(String walletJson) {
        PreferenceStore.getInstance(mContext).setString("wallcurrencyconfig", walletJson);
    }

    /**
     * Returns null when nothing has been stored yet. Otherwise it expects a JSON object whose
     * "currencies" array maps to `WallCurrencyConfig` entries.
     */
    public List<WallCurrencyConfig> getWallCurrencyConfigList() {
        String str = PreferenceStore.getInstance(mContext).getString("wallcurrencyconfig");
        if(TextUtils.isEmpty(str)) return null;
        JsonObject walletJsonObj = new JsonParser().parse(str).getAsJsonObject();
        JsonArray walletJsonArray = walletJsonObj.getAsJsonArray("currencies");
        // The anonymous-subclass token keeps the generic element type, so Gson builds
        // `WallCurrencyConfig` objects rather than untyped maps.
        Type listType = new CurrencyConfigListType(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(walletJsonArray, listType);
    }

    /**
     * Linear search that returns the name of the first currency whose code equals the argument;
     * the lookup is case-sensitive.
     */
    public String getName(String code) {
        List<WallCurrencyConfig> currencyConfigList = getWallCurrencyConfigList();
        if (currencyConfigList != null) {
            for(WallCurrencyConfig currencyConfig : currencyConfigList) {
                if(currencyConfig.getCode().equals(code)) {
                    return currencyConfig.getName();
                }
            }
        }
        return "";
    }

    /**
     * Same search as `getName`, returning the unit of the first matching code, or "" when there is
     * no list or no match.
     */
    public String getUnit(String code) {
        List<WallCurrencyConfig> currencyConfigList = getWallCurrencyConfigList();
        if(currencyConfigList != null) {
            for(WallCurrencyConfig currencyConfig : currencyConfigList) {
                if(currencyConfig.getCode().equals(code)) {
                    return currencyConfig.getUnit();
                }
            }
        }
        return "";
    }

    /**
     * Same search again, returning the prefix of the first matching code, or "" when nothing
     * matches.
     */
    public String getPrefix(String code) {
        List<WallCurrencyConfig> currencyConfigList = getWallCurrencyConfigList();
        if(currencyConfigList != null) {
            for(WallCurrencyConfig currencyConfig : currencyConfigList) {
                if(currencyConfig.getCode().equals(code)) {
                    return currencyConfig.getPrefix();
                }
            }
        }
        return "";
    }

    /**
     * Fetches without a callback; the observer still saves the result but notifies no one.
     */
    public void fetchData() {
        initWalletConfig(null);
    }

    public void fetchData(ConfigStatusCallBack callBack) {
        initWalletConfig(callBack);
    }


    private void initWalletConfig(final ConfigStatusCallBack callback) {
        final WeakReference<ConfigStatusCallBack> callbackRef = new WeakReference<>(callback);
        // When the provider is not available, nothing is registered or requested, and the callback
        // is never called.
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:currency");
        if (provider != null) {
            // The observer is attached before `getString` so that the change caused by the request
            // can reach it.
            provider.addObserver(sSCIJsonString, new WalletConfigChangeObserver(this, callbackRef, provider));
            provider.getString(sSCIJsonString);
        }
    }


    public interface ConfigStatusCallBack {
        void onWalletConfigLoadComplete();
    }
}
