/*
 * Applies a payment checkbox change to a StoreDialog by editing its selectedChannels map, then
 * calling getTotal, updateSelection and refresh on the dialog.
 */
package com.nd.android.store.view.dialog;

import com.nd.android.store.view.adapter.PaymentAdapter;
import com.nd.sdp.imapp.fix.Hack;

class PaymentSelectionListener implements PaymentAdapter.OnPaymentSelectedListener {

	PaymentSelectionListener(StoreDialog dialog) {
		owner = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	final StoreDialog owner;

	@Override
	public void onPaymentSelected(boolean selectAll, String key, String value) {
		// Removing first means a selection replaces any earlier value for the key and a
		// deselection leaves the key absent.
		if (owner.selectedChannels.containsKey(key)) {
			owner.selectedChannels.remove(key);
		}
		if (selectAll) {
			owner.selectedChannels.put(key, value);
		}
		owner.paymentAdapter.updateTotal(owner.getTotal());
		StoreDialog.updateSelection(owner, selectAll);
		owner.refresh();
	}
}
