/*
 * Converts a price between currencies for a key-value data provider caller. getString reads price,
 * from_currency and target_currency from the JSON key and asks PaymentServer for the rate. On
 * success it notifies the key with a JSON object holding the returned currency and the real price
 * passed through formatAmount. On a failed request or an unparsable key it notifies null.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.entity.PaymentExchangeResultInfo;
import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:汇率兑换提供器. <p>
 *    调用服务端汇率接口，返回换算后的币种和价格（价格保留两位小数）。
 * 　参数：包含 price、from_currency、target_currency 的 JSON
 */
public class PaymentCoinExchangeProvider extends KvDataProviderBase {

	private Context context;
	/**
	 * Serializes the notifyChange call on the success path.
	 */
	private Object lock = new Object();

	public PaymentCoinExchangeProvider(Context applicationContext) {
		super();
		this.context = applicationContext;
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
	public String getProviderName() {
		return "com.nd.sdp.component.payment:exchange";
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
	/**
	 * 
	 * query exchange rate
	 * @param key 查询参数
	 * @return 始终为 null，结果通过 notifyChange 异步返回
	 */
	@Override
	public String getString(final String key) {
		if(key==null){
			return null;
		}
		
		try {
			JSONObject obj = new JSONObject(key);
			// optString turns missing fields into empty strings, and they are sent to the server
			// as such.
			final String price = obj.optString("price");
			final String from_currency = obj.optString("from_currency");
			final String target_currency = obj.optString("target_currency");
			PaymentServer payServer = new PaymentServer(context);

			payServer.queryExchangeRate(price, from_currency, target_currency, new WalletHttpCallback2() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onHttpSuccess(Object result) {
					handleExchangeResult((PaymentExchangeResultInfo)result);
				}
				public void handleExchangeResult(PaymentExchangeResultInfo result) {
					// A successful call with a null result sends no notification at all, while the
					// failure path notifies null.
					if (result != null) {
						Logger.i("PaymentCoinExchangeProvider","获得服务端汇率:"+result.toString());
						JSONObject resultObj = new JSONObject();
						try {
							String price = PaymentCoinExchangeProvider.formatAmount(String.valueOf(result.getReal_price()));
							resultObj.put("currency", result.getCurrency());
							resultObj.put("real_price",price );
						} catch (JSONException e) {
							e.printStackTrace();
						}
						synchronized (lock) {

							notifyChange(key, resultObj.toString());
						}
					}

				}

				@Override
				public void onHttpFail(Exception e) {
					e.printStackTrace();
					notifyChange(key, null);
				}

			}.initDialog(payServer.getLoadingDialog()));
		} catch (JSONException e) {
			e.printStackTrace();
			notifyChange(key, null);
		}

		// Always returns null. A key that is not valid JSON is caught above, sends no request and
		// notifies null.
		return null;
	}

	/**
	 * Cuts the fractional part to exactly two digits without rounding: 12.345 gives 12.34, 12.3
	 * gives 12.30, and 5 gives 5.00. A string with more than one dot, such as 1.2.3, matches
	 * neither branch and yields an empty string. A null amount also yields an empty string,
	 * because its NullPointerException is caught.
	 */
	public static String formatAmount(String amount) {
		StringBuffer retStr = new StringBuffer();
		try {
			String[] arr = amount.split("\\.");
			if (arr.length == 2) {
				if (arr[1].length() > 2) {
					arr[1] = arr[1].substring(0, 2);
				}
				// Only one zero is added, since a one-digit fraction is the only short case: split
				// drops a trailing empty part, so 7. falls into the single-element branch and
				// becomes 7.00.
				if (arr[1].length() < 2) {
					arr[1] = arr[1] + "0";
				}

				retStr.append(arr[0] + "." + arr[1]);
			}

			if (arr.length == 1) {
				retStr.append(arr[0]).append(".00");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr.toString();
	}

}
