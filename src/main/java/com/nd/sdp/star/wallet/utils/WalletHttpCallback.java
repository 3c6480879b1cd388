/*
 * Wraps StarCallBack so that the loading dialog set through initDialog is closed before the
 * subclass's onHttpSuccess or onHttpFail runs.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.wallet.module.widget.LoadingDialog;

/** Answer of a wallet request: closes the loading dialog, then hands the result or the failure on. */
public abstract class WalletHttpCallback<T> extends StarCallBack<T> {

    private LoadingDialog dialog = null;

    /**
     * Returns this for chaining; if it is never called, no dialog is closed.
     */
    public WalletHttpCallback<T> initDialog(LoadingDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    @Override
    public void onSuccess(T result) {
        dismissDialog();
        onHttpSuccess(result);
    }

    @Override
    public void onFail(Exception e) {
        dismissDialog();
        onHttpFail(e);
    }

    public abstract void onHttpSuccess(T result);

    public abstract void onHttpFail(Exception e);

    private void dismissDialog() {
        // Only a dialog that is still showing is dismissed, so a second answer or an already
        // closed dialog changes nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
