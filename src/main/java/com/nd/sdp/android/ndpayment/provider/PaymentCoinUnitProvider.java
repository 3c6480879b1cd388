/*
 * Fetches the supported currencies and their units for a component through
 * PaymentServer.queryCurrencies and passes the server's string to the caller through notifyChange
 * under the original key. The key is either a bare component id or a JSON object carrying
 * source_component_id and app_product_service_id. A failed request or an unparsable key notifies
 * null, and getString itself always returns null.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Description: 获取货币类型和单位提供器. <p>
 *     调用service，获取支持的币种和单位
 *
 * 参数：组件id，或包含 source_component_id、app_product_service_id 的 JSON
 * 返回：结果通过 notifyChange 异步返回
 */
public class PaymentCoinUnitProvider extends KvDataProviderBase{

	private Context context;

	private Object lock = new Object();

	public PaymentCoinUnitProvider(Context context) {
		super();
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
		return "com.nd.sdp.component.payment:currency";
	}


	@Override
	public String getString(final String key) {
		if(key==null){
			return null;
		}
		try {
			PaymentServer payServer = new PaymentServer(context);
			String componentId = "";
			String app_product_service_id = "";
			// Any key without { is used whole as the component id, and the service id stays empty.
			if (key.indexOf("{") == -1) {

				componentId = key;

			} else {

				// A key that contains "{" but is not valid JSON throws here. No request is sent and
				// the catch below notifies null under the key.
				JSONObject obj = new JSONObject(key);
				componentId = obj.optString("source_component_id");
				app_product_service_id = obj.optString("app_product_service_id");
			}

			payServer.queryCurrencies(componentId, app_product_service_id, new WalletHttpCallback2() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onHttpSuccess(Object result) {
					handleCurrencies((String) result);
				}

				public void handleCurrencies(String result) {
					// A null or empty response sends no notification, so the caller hears back
					// only on a non-empty result or a failure.
					if (result != null && !"".equals(result)) {
						Logger.i("PaymentCoinUnitProvider","获得服务端币种及单位:"+result.toString());
						synchronized (lock) {

							notifyChange(key, result);

						}
					}

				}

				@Override
				public void onHttpFail(Exception e) {
					e.printStackTrace();
					synchronized (lock) {
						notifyChange(key, null);

					}
				}


			}.initDialog(payServer.getLoadingDialog()));
		}catch (Exception e){
			// Catches any exception, including one from creating PaymentServer or starting the
			// query, and notifies null so the caller still gets an answer for the key.
			e.printStackTrace();
			synchronized (lock) {
				notifyChange(key, null);
			}
		}
		return null;
	}
}
