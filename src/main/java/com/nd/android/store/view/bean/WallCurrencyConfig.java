package com.nd.android.store.view.bean;

/**
 * A currency of the wallet: its code (CHANNEL_GOLD...), name, unit and price prefix.
 */
public class WallCurrencyConfig {
    private String code;
    private String name;
    private String unit;
    private String prefix;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrefix() {
        return prefix;
    }
}
