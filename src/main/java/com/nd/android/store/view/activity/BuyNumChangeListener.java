/*
 * Reacts to the quantity counter on the order confirmation screen. It stores the new quantity on
 * the activity, recomputes the total and the obtainable panel, and then sends the electronic money
 * price to the pay way selector.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.sdp.imapp.fix.Hack;

class BuyNumChangeListener implements BuyNumCounter.OnBuyNumChangeListener {

	final NewStoreOrderConfirmActivity activity;
	
	BuyNumChangeListener(NewStoreOrderConfirmActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onBuyNumChange(int mBuyNum) {
		activity.mToBuyNum = mBuyNum;
		activity.setTotalPrice();
		activity.refreshCanGetPanel();
		for (PriceInfo info : activity.mSelectedSkuInfo.getPrice()) {
			// The VIP price is used when the activity marked the user as VIP, otherwise the new
			// price, and the product is rounded to a whole number; e.g. 2.5 × 3 = 7.5 becomes 8.
			int price = (int) Math.round(PriceCalculator.multiply(activity.mIsVip ? info.getVipPrice() : info.getNewPrice(), activity.mToBuyNum)); 
			if (info.getCurrency().equals("CHANNEL_EMONEY")) {
				activity.payWaySelector.setPriceNdCoin(price);
			}
		}
	}

};
