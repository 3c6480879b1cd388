package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * Deletes an address of the user.
 */
class DeleteAddressTask extends AsyncTaskBase<ReceiptAddressInfo> {

    final AddressListCallback owner;
    final String addressId;

    DeleteAddressTask(AddressListCallback owner, Context context, String addressId) {
        super(context);
        this.owner = owner;
        this.addressId = addressId;
    }

    @Override
    public Object doInBackground() throws Exception {
        return ServiceFactory.INSTANCE.getAddressService().deleteAddress(addressId);
    }
}
