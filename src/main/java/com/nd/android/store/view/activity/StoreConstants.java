package com.nd.android.store.view.activity;

/**
 * Keys the store's screens pass results under.
 */
final class StoreConstants {

    /** Whether a payment succeeded (a Boolean). */
    static final String INTENT_PAY_RESULT = "intent_pay_result";

    private StoreConstants() {
    }
}
