/*
 * Looks up e-money balances per payment channel and delivers them as JSON through notifyChange
 * rather than as a return value. getString parses strArg as a JSON object and reads its
 * payment_channel, then asks the wallet server for all balance items. The callback publishes
 * either the full item array or the one item whose code matches the channel. The other getters
 * return null, and both upDate methods ignore input.
 */
package com.nd.sdp.star.wallet.provider;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyBalanceProvider extends KvDataProviderBase {
	
	private Context context = null;

	public CurrencyBalanceProvider(Context context) {
		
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
	public String getProviderName() {
		return "com.nd.sdp.component.payment:CurrencyBalance";
	}

	@Override
	public Float getFloat(String strArg) throws NumberFormatException {
		return null;
	}


	@Override
	public String getString(final String strArg)
	{
		// getString always returns null. A null argument does nothing, and malformed JSON is logged
		// and notifies null.
		if(strArg != null) {
			JSONObject obj = new JSONObject();
			try {
				obj = new JSONObject(strArg);
				// optString yields "" when payment_channel is absent, which selects the
				// whole-array branch below.
				final String channel = obj.optString("payment_channel");
				WalletServerImpl server = new WalletServerImpl(context, false);
				server.queryEmoneyBalance(new WalletHttpCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onHttpSuccess(Object t) {
						ModuleWalletQueryEmoneyBalanceResultInfo result =  (ModuleWalletQueryEmoneyBalanceResultInfo) t;
						onBalanceResult(result);
					}

					public void onBalanceResult(ModuleWalletQueryEmoneyBalanceResultInfo result) {
						EmoneyBalanceItem[] items = result.getItems();
						// With no channel, or no items returned, the whole array (possibly null or
						// empty) is serialised under strArg; for example, strArg "{}" notifies
						// strArg with every item.
						if ("".equals(channel) || items == null || items.length == 0 ) {
							notifyChange(strArg, FastJsonUtil.obj2json(items));
						} else {
							// A matching item is published twice, under its channel code and under
							// strArg; if no code matches, nothing is notified at all.
							for (int i = 0; i < items.length; i++) {
								if(channel.equals(items[i].getCode())) {
									notifyChange(channel, FastJsonUtil.obj2json(items[i]));
									notifyChange(strArg, FastJsonUtil.obj2json(items[i]));
									break;
								}
							}
						}
					}

					@Override
					public void onHttpFail(Exception e) {
						e.printStackTrace();
						// Failure clears both keys that the success path could have set.
						notifyChange(channel, null);
						notifyChange(strArg, null);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
				notifyChange(strArg, null);
			}
		}
		return null;

	}

	@Override
	public Integer getInt(String strArg) throws NumberFormatException {
		return null;
	}

	@Override
	public Long getLong(String strArg) throws NumberFormatException {
		return null;
	}

}
