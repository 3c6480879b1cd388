package com.nd.module_emotionmall.sdk.payment.bean;

/**
 * How a package is paid for or granted; value is the server's name.
 */
public enum PaymentChannel {
    VIP("VIP"), UC_RANK("UC_RANK"), CASH("CASH"), EMONEY("EMONEY"), GOLD("GOLD"), GUARDCOIN("GUARDCOIN");

    public final String value;

    PaymentChannel(String value) {
        this.value = value;
    }
}
