// Stand-in: React wrapper SDK (not served): the native module "progressDialog" that JS pages use
// to show a waiting dialog on the host.
package com.nd.android.react.wrapper.core.ndmodule;

import android.app.ProgressDialog;

import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.smartcan.frame.js.IJsModule;

public class ProgressDialogModule implements IJsModule {
    private final ISystemProxy mProxy;
    private ProgressDialog mDialog;

    public ProgressDialogModule(ISystemProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public String getEntryName() {
        return "progressDialog";
    }

    public void show(String message) {
        dismiss();
        mDialog = ProgressDialog.show(mProxy.getContext(), null, message);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
