/*
 * Serves the payment channels a caller may offer, as a key-value data provider that answers
 * asynchronously. getString first asks PaymentRbacUtil for the RBAC result and stores it in
 * currentRbac. Then loadChannels parses the JSON key and queries the server. The success path, the
 * failure path and a bad key all end in pushChannels, which picks the list for the requested pay
 * type and narrows it to one channel when needed. It keeps only the entries that toChannelJson
 * lets through RBAC. The outcome goes to notifyChange under the original key as a JSON object with
 * a data array, which is empty when the lookup fails or finds nothing.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.android.ndpayment.util.PaymentRbacUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.bean.RbacResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:支付通道提供器.
 *  获取支付选项提供器.
 * 　流程：
 * 　1.先取 RBAC 资源
 * 　2.调用服务端接口获取支付渠道
 * 　3.只保留 RBAC 允许的渠道，通过 notifyChange 返回
 * </p>
 */

public class PaymentChannelProvider extends KvDataProviderBase {

	private Context context = null;
	/**
	 * Serializes the channel handling in the HTTP callbacks and every notifyChange call this
	 * provider makes.
	 */
	private Object lock = new Object();

	/**
	 * Holds the RBAC result from the latest onRbacResult, and it may be null. toChannelJson reads
	 * it when filtering channels, so it has to be set before loadChannels runs; the callback in
	 * getString does the two steps in that order.
	 */
	private RbacResult currentRbac;
	public PaymentChannelProvider(Context context) {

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
	public String getProviderName() {
		return "com.nd.sdp.component.payment:support_payment_channel";
	}

	@Override
	public Float getFloat(String key) throws NumberFormatException {
		return null;
	}

	@Override
	public Integer getInt(String key) throws NumberFormatException {
		return null;
	}

	@Override
	public Long getLong(String key) throws NumberFormatException {
		return null;
	}

	/**
	 * 传递参数key: JSON，包含 source_component_id、payment_channel、
	 * app_product_service_id、pay_type、order_id
	 *
	 * @param key 查询参数
	 * @return key 为 null 时返回 null，否则立即返回空串，结果通过 notifyChange 异步返回
	 */
	@Override
	public String getString(final String key) {

		if (key == null) {
			return null;
		} else {
				PaymentRbacUtil.getInstance().requestRbac(new PaymentRbacUtil.RbacCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onRbacResult(RbacResult rbacResult) {
						if (rbacResult == null) {
							//取RBAC资源错误
							Logger.w("PaymentChannelProvider", "取RBAC资源错误");
						}
						// A null result is logged but does not stop the flow: it is stored as is
						// and the channels are still loaded.
						currentRbac = rbacResult;
						loadChannels(key);

					}
				});

			return "";
		}
	}

	private void loadChannels(final String key){

		try {

			PaymentServer server = new PaymentServer(context);


			// A key that is not valid JSON throws here and is caught below, so no request is made
			// and the empty list is sent for it.
			JSONObject obj = new JSONObject(key);
			// optString yields an empty string for any absent field, so a missing payment_channel
			// or pay_type makes pushChannels infer or fall back rather than fail.
			final String souceComponentId = obj.optString("source_component_id");
			final String payment_channel = obj.optString("payment_channel");
			final String app_product_service_id = obj.optString("app_product_service_id");
			final String currency_type = obj.optString("pay_type");
			//订单号，可为空
			final String strOrderId = obj.optString("order_id", "");
			// Only the component id, order id and service id go to the server. payment_channel and
			// pay_type stay local, and pushChannels uses them to pick from the returned map.
			server.queryPayChannel(souceComponentId,strOrderId,
					app_product_service_id,new WalletHttpCallback2(){
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onHttpSuccess(Object result) {

							handleChannels((HashMap)result);

						}

						public  void handleChannels(HashMap result){
							synchronized (lock) {
								// The response's payment_channel entry is read as a map from each
								// pay type to a list of channel maps, each holding channel_name,
								// desc and picture fields.
								HashMap channels = (HashMap)result.get("payment_channel");
								Logger.i("PaymentChannelProvider","获得服务端channel:"+result.toString());

								// pushChannels synchronizes on lock again. Java monitors are
								// reentrant, so the nested block does not deadlock.
								pushChannels(key,payment_channel,currency_type, channels);

							}

						}

						@Override
						public void onHttpFail(final Exception e) {
							e.printStackTrace();
							synchronized (lock) {

								// A failed request still notifies the caller: a null list makes
								// pushChannels send an empty data array.
								pushChannels(key,payment_channel,currency_type, null);

							}
						}
					}.initDialog(server.getLoadingDialog()));

		}catch (Exception e){

			e.printStackTrace();
			pushChannels(key, null, null, null);
		}

	}

	private void pushChannels(String key,String channel,String type, HashMap channelList) {
		JSONObject obj = new JSONObject();
		try {

			// Worked cases: payment_channel CHANNEL_ALIPAY with no pay_type infers the type
			// CHANNEL_CASH and keeps only the CHANNEL_ALIPAY items from that list. An empty
			// payment_channel with pay_type CHANNEL_CASH makes channel equal type, so every
			// RBAC-allowed item under CHANNEL_CASH is returned.
			if(TextUtils.isEmpty(channel)){
				channel = type;
			}

			if(TextUtils.isEmpty(channel) || channelList == null || channelList.size() ==0){
				obj.put("data", new JSONArray());
			}else {

				if(type==null||"".equals(type)){
					//未指定类型时按渠道推断
					if(channel.equals("CHANNEL_WECHAT")||channel.equals("CHANNEL_ALIPAY")){
						type = "CHANNEL_CASH";
					}else if(channel.equals("CHANNEL_WECHAT_WISE")||channel.equals("CHANNEL_ALIPAY_WISE")){
						type = "CASH_HKD";
					}else{
						// Any channel other than the four named ones becomes its own type, which
						// then selects the whole list under that key.
						type = channel;
					}
				}

				// A type absent from the response gives null here, and both builders turn that
				// into an empty array.
				List list = (List) channelList.get(type);

				JSONArray jsonArray;

				if(type.equals(channel)){
					jsonArray = buildChannelArray(list);
				}else{
					jsonArray = buildFilteredChannelArray(list,channel);
				}

				obj.put("data", jsonArray);

			}


		}catch (JSONException e) {
			e.printStackTrace();
		}

		synchronized (lock) {
			notifyChange(key, obj.toString());
		}
	}

	private JSONArray buildFilteredChannelArray(List list,String channel){
		JSONArray jsonArray = new JSONArray();
		if (list != null && list.size() !=0) {
			for (Object aChannelList : list) {
				//只保留与指定渠道同名的项
				HashMap map = (HashMap) aChannelList;
				String channel_name = (String) map.get("channel_name");
				if(channel.equals(channel_name)) {
					JSONObject json = toChannelJson(map,channel);
					if (json != null) {
						jsonArray.put(json);
					}
				}
			}
		}
		return jsonArray;

	}
	private JSONArray buildChannelArray(List list) {
		JSONArray jsonArray = new JSONArray();
		if (list != null && list.size() !=0) {
			for (Object aChannelList : list) {
				HashMap map = (HashMap) aChannelList;
				String channel_name = (String) map.get("channel_name");
				JSONObject json = toChannelJson(map,channel_name);
				if(json!=null){
					jsonArray.put(json);
				}
			}
		}
		return jsonArray;
	}

	/**
	 *
	 * @return jsonObject 或者 null
	 */
	private JSONObject toChannelJson(HashMap map,String channel_name){
		// Returns null when the map is missing or RBAC denies channel_name, and the callers drop
		// nulls. In the output, payment_channel holds the channel code and channel_name holds the
		// server's desc text.
		JSONObject json = null;
		if (map == null){
			json = null;
		}else{
			try{

				//RBAC 允许该渠道时才生成
				if(PaymentRbacUtil.getInstance().isChannelAllowed(currentRbac, channel_name)) {
					json = new JSONObject();
					json.put("payment_channel", channel_name);
					json.put("channel_name", map.get("desc"));
					json.put("channel_pic_enable", map.get("channel_pic_enable"));
					json.put("channel_pic_disable", map.get("channel_pic_disable"));
				}

			}catch(JSONException e){

				e.printStackTrace();
			}
		}

		return json;
	}
}
