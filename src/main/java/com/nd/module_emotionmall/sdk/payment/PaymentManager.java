package com.nd.module_emotionmall.sdk.payment;

import com.nd.module_emotionmall.R;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The mall's payment settings: the name of the e-money unit prices are shown in.
 */
public final class PaymentManager {

    private static final PaymentManager INSTANCE = new PaymentManager();

    private PaymentManager() {
    }

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public String getEmoneyUnit() {
        return AppContextUtils.getContext().getString(R.string.emotionmall_emoney_unit);
    }
}
