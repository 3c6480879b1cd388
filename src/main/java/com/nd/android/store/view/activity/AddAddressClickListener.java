/*
 * Handles the add button on the address list by logging a statistics event and then opening the
 * address editor with arguments 1 and a null address.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.util.EventStatistics;

class AddAddressClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    AddAddressClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventStatistics.getInstance().recordEvent(this.activity, "social_shop_addressEdit_add");
        this.activity.gotoEditAddressActivity(
                 1, null);
   }
}
