package com.nd.android.store.util.pay;

/**
 * The pay states a temple-service pay screen hears about.
 */
public final class PayUtil {

    public static final String TAG = "PayUtil";

    private PayUtil() {
    }

    public interface PayListener {
        void onPayWaiting();

        void onPayProcessing();

        void onPaySuccess();

        void onPayUnknown();

        void onPayCancel();

        void onPayFailed(Exception e);
    }
}
