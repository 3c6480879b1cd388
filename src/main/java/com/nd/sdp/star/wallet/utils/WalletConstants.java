/*
 * Shared keys for wallet events and a stored setting; ND_EMONEY_NAME alone is mutable and can be
 * reassigned at run time.
 */
package com.nd.sdp.star.wallet.utils;

public class WalletConstants {

    public static String ND_EMONEY_NAME = "";
    public static final String WALLET_EVENT_WIDTHDRAW = "WALLET_EVENT_WIDTHDRAW";
    public static final String WALLET_EVENT_CHARGE = "WALLET_EVENT_CHARGE";
    public static final String WALLET_KEY_CURRENCY_IS_FLOAT = "wallet_key_currency_is_float";
}
