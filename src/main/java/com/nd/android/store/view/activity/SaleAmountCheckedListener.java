/*
 * Reacts to a check change on the search result screen. When the button becomes checked, the sale
 * amount checkbox is unchecked. When it becomes unchecked, the price tag icon is hidden.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.CompoundButton;

class SaleAmountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final StoreSearchResultActivity activity;

    SaleAmountCheckedListener(final StoreSearchResultActivity storeSearchResultActivity){
        activity=storeSearchResultActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mCbSaleAmount.setChecked(false);
        } else {
            activity.mIvPriceTag.setVisibility(View.GONE);
        }
    }
}
