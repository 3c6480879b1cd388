/*
 * One-shot observer that FoShiOrderConfirmDialog registers on the payment-channel key-value
 * provider; the first change it sees goes to handlePaymentResult, then it unregisters itself from
 * the provider it was given.
 */
package com.nd.android.store.view.dialog;

import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 获取支付通道异步返回
 */
class PayChannelObserver implements IKvDataObserver {

	PayChannelObserver(FoShiOrderConfirmDialog dialog, IKvDataProvider provider) {
		owner = dialog;
		this.provider = provider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	final FoShiOrderConfirmDialog owner;
	final IKvDataProvider provider;

	@Override
	public void onChange(KvDataProviderBase source, String key, String value) {
		Logger.i(PayChannelCallback.PayListener, "获取支付列表结果回调:" + value);
		owner.handlePaymentResult(value);
		// Removing after handling means later changes for the key no longer refill the dialog's
		// adapter.
		provider.removeObserver(this);
	}
}
