/*
 * Optionally shows a LoadingDialog, then hands the request and its callback to StarCommandHelper.
 * The caller can pass getDialog() to WalletHttpCallback.initDialog so that the answer closes the
 * dialog.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.module.widget.LoadingDialog;

/** Sends a wallet request with the wallet's URL arguments bound, showing the loading dialog if asked. */
public class WalletCommandHelper {

    private boolean showLoadingDialog;
    private LoadingDialog loadingDialog;

    public WalletCommandHelper(Context context) {
        this(context, true);
    }

    public WalletCommandHelper(Context context, boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
        // The dialog is built only here, so a helper created with false never shows one, even
        // after setShowLoadingDialog(true).
        if (showLoadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    public LoadingDialog getDialog() {
        return loadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    public <T> void doHttpCommand(StarRequest<T> request, WalletHttpCallback<T> callBack) {
        BaseParam.getGlobalParam();
        if (showLoadingDialog && loadingDialog != null) {
            try {
                loadingDialog.show();
            } catch (RuntimeException e) {
                // not shown from a context without a window
            }
        }
        // The request is sent whether or not the dialog could be shown.
        StarCommandHelper.doHttpCommand(request, callBack);
    }
}
