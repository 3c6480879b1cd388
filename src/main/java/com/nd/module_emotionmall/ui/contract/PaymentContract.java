package com.nd.module_emotionmall.ui.contract;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * The payment page's presenter and view.
 */
public interface PaymentContract {

    void unsubscribe();

    void loadPackage(String packageId);

    interface View2 {
        void showPackage(Package pkg);
    }
}
