/*
 * Dialog showing the payment loading layout in the given theme, PaymentLoadingDialog by default,
 * which stays open when the user touches outside it.
 */
package com.nd.sdp.android.ndpayment.widget;

import android.app.Dialog;
import android.content.Context;

import com.nd.sdp.android.ndpayment.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.PaymentLoadingDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initLayout(context);
    }

    private void initLayout(Context context){
        setContentView(R.layout.payment_common_loading_layout);
        setCanceledOnTouchOutside(false);
    }
}
