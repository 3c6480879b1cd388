package com.nd.android.store.view.activity;

/**
 * Names of the store's bus events.
 */
final class StoreEventNames {

    /** The result of a WeChat payment: a map with {@link StoreConstants#INTENT_PAY_RESULT}. */
    static final String EVENT_WX_PAY_RESULT = "store_event_wx_pay_result";

    private StoreEventNames() {
    }
}
