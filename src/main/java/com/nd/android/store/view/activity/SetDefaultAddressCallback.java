/*
 * Completes a request to make one address the default, reaching the activity through the owning
 * AddressListCallback. Results are ignored once the activity is finishing. Otherwise the load lock
 * is released, a null reply counts as failure with a toast, and a non-null one marks addressId as
 * default.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

class SetDefaultAddressCallback extends AsyncCallback<ReceiptAddressInfo> {

	final AddressListCallback owner;
	/**
	 * Kept from the request because the adapter is updated with this id, not with the returned
	 * info.
	 */
	final String addressId;
	
	SetDefaultAddressCallback(AddressListCallback owner, Activity ctx, String addressId) {
		super(ctx);
		this.owner = owner;
		this.addressId = addressId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(ReceiptAddressInfo info) {
		if (!owner.activity.isFinishing()) {
			owner.activity.unLockLoadDataByBlock();
			if (info == null) {
				ToastUtil2.show(R.string.store_mall_set_default_address_fail);
			} else {
				owner.activity.mAddressAdapter.setDefaultAddress(addressId);
			}
		}
	}

	@Override
	public void onFail(Exception e) {
		if (!owner.activity.isFinishing()) {
			owner.activity.unLockLoadDataByBlock();
			ToastUtil2.show(e, R.string.store_mall_set_default_address_fail);
		}
	}
	
}
