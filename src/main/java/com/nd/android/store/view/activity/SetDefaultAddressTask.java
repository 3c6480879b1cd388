/*
 * A background task asking the address service to make one address, given by id, the user's
 * default; the service's returned address is the task's result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * Makes an address the user's default.
 */
class SetDefaultAddressTask extends AsyncTaskBase<ReceiptAddressInfo> {

    final AddressListCallback owner;
    final String addressId;

    SetDefaultAddressTask(AddressListCallback owner, Context context, String addressId) {
        super(context);
        this.owner = owner;
        this.addressId = addressId;
    }

    @Override
    public Object doInBackground() throws Exception {
        // The work AsyncTaskBase runs; the returned ReceiptAddressInfo is handed to the callback
        // the task is posted with.
        return ServiceFactory.INSTANCE.getAddressService().setDefaultAddress(addressId);
    }
}
