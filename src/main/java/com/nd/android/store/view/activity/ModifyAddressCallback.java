/*
 * Handles the result of saving an edited delivery address: it releases the screen's loading block,
 * shows a success or failure toast, and on success passes the saved address to successAndFinish.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

class ModifyAddressCallback extends AsyncCallback<ReceiptAddressInfo> {
    final DeliverAddressActivity activity;

    ModifyAddressCallback(DeliverAddressActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReceiptAddressInfo result) {
        // When the activity is already finishing, nothing runs: no toast, no UI work, and the
        // block is left as it is.
        if (!this.activity.isFinishing()) {
            this.activity.unLockLoadDataByBlock();
            // Success needs a non-null result with a non-empty id; otherwise the failure toast is
            // shown.
            if (result!= null && !TextUtils.isEmpty(result.getId())) {
                ToastUtil2.show(R.string.store_mall_modify_address_success);
                this.activity.successAndFinish(result);
            }
            else {
                ToastUtil2.show(R.string.store_mall_modify_address_fail);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (!this.activity.isFinishing()) {
            this.activity.unLockLoadDataByBlock();
            ToastUtil2.show(e, Integer.valueOf(R.string.store_mall_modify_address_fail));
        }
    }
}
