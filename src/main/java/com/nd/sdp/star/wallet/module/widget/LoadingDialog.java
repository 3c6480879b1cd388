/*
 * A dialog that shows only a spinner; taps outside it do not close it, though the back key still
 * can.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Loading dialog of the wallet's requests. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
