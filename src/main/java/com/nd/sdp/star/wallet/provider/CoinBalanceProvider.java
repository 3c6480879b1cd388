/*
 * Exposes e-money data through the key-value provider interface. getString reports the e-money
 * name held in GlobalVariables. getInt queries the balance from the wallet server and pushes the
 * outcome to listeners with notifyChange under the caller's key. The remaining getters return
 * null, and both upDate methods ignore their input.
 */
package com.nd.sdp.star.wallet.provider;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.api.WalletServerApi;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class CoinBalanceProvider extends KvDataProviderBase {
	private Context context = null;
	/**
	 * Last balance stored by a successful query callback, and null until one arrives; getInt
	 * returns whatever this holds once queryEmoneyBalanceOld returns.
	 */
	private Integer balance = null;

	public CoinBalanceProvider(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void upDate(Map<String, String> dataMap) {
	}

	@Override
	public void upDate(String key, String value) {
	}

	@Override
	public List<String> getProviderFilter() {
		return null;
	}

	@Override
	public Long getLong(String strArg) throws NumberFormatException {
		return null;
	}

	@Override
	public String getString(String strArg)
	{
		
		// strArg is ignored; the global name is copied into the shared static WalletConstants
		// field before being returned, so other readers of that field see the same value.
		WalletConstants.ND_EMONEY_NAME =  GlobalVariables.getInstance().getWallet_emoney_name();
		return WalletConstants.ND_EMONEY_NAME;
		
	}

	@Override
	public Float getFloat(String strArg) throws NumberFormatException {
		return null;
	}

	@Override
	public String getProviderName() {
		return "com.nd.sdp.component.wallet:coin";
	}

	@Override
	public Integer getInt(final String strArg) throws NumberFormatException {
		// A new server object is built on every call, so no connection state carries over between
		// calls.
		final WalletServerApi serverInf = new WalletServerImpl(context, false);
		serverInf.queryEmoneyBalanceOld(new WalletHttpCallback(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onHttpSuccess(Object t) {
				QueryEmoneyBalanceOldResultInfo result = (QueryEmoneyBalanceOldResultInfo) t;
				onBalanceResult(result);
			}

			public void onBalanceResult(QueryEmoneyBalanceOldResultInfo result){
				// A null result leaves balance unchanged and notifies no one.
				if(result != null) {
					balance = result.getEmoney();
					notifyChange(strArg, String.valueOf(balance));
				}
			}

			@Override
			public void onHttpFail(Exception e) {
				// Failure publishes null under the same key, which listeners can tell apart from a
				// numeric balance string.
				notifyChange(strArg, null);
			}

		}.initDialog(serverInf.getDialog()));
		return balance;
	}

}
