package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.entity.QueryPointBalanceResult;
import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:点币获取提供器. <p>
 *     调用service获取虚拟点币的余额
 */
public class PaymentCoinProvider extends KvDataProviderBase {

	private Context context = null;
	private String balance = null;
	private final Map<String, String> balances = new HashMap<String, String>();
	private Object lock = new Object();

	public PaymentCoinProvider(Context context) {
		this.context = context;
		// never runs; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void upDate(Map<String, String> data) {
	}

	@Override
	public void upDate(String key, String value) {
	}

	@Override
	public List<String> getProviderFilter() {
		return null;
	}

	@Override
	public Integer getInt(String key) throws NumberFormatException {
		return null;
	}

	@Override
	public Float getFloat(String key) throws NumberFormatException {
		return null;
	}

	@Override
	public Long getLong(String key) throws NumberFormatException {
		return null;
	}

	@Override
	public String getProviderName() {
		return "com.nd.sdp.component.payment:coin";
	}


	/**
	 * query point balance; returns the last known balance, the new one arrives via notifyChange
     * @param paymentChannel
     */
	@Override
	public String getString(final String paymentChannel) {

		// paymentChannel is not checked for null. It is passed to the query as is and is also the
		// notifyChange key.
		PaymentServer server = new PaymentServer(context);
		server.queryPointBalance(paymentChannel, new WalletHttpCallback2() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object result) {

				handleBalance((QueryPointBalanceResult)result);

			}

			public void handleBalance(QueryPointBalanceResult result){
				Logger.i("PaymentCoinProvider","c"+result.toString() );
				// The balance is stored per channel, so a later call returns only the balance
				// fetched for its own channel.
				balance = result.getNum();
				synchronized (lock) {
					balances.put(paymentChannel, balance);

					notifyChange(paymentChannel, balance);

				}

			}

			@Override
			public void onHttpFail(Exception e) {

				e.printStackTrace();
				// A failure notifies null and leaves the stored balance unchanged.
				notifyChange(paymentChannel, null);

			}

		}.initDialog(server.getLoadingDialog()));
		
		// Returns whatever the last completed response for this channel stored, which is null
		// until one has arrived. The fresh value comes through notifyChange.
		synchronized (lock) {
			return balances.get(paymentChannel);
		}
	}

}
