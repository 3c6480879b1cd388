/*
 * Creates, reads, completes and removes orders through REST calls on the NetUrlCfg base URL.
 * addOrder derives its URL key from the order's contents, while the other methods put an order or
 * guard id into the path.
 */
package com.nd.sdp.android.guard.model.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.entity.OrderInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class OrderDao extends RestDao<OrderInfo> {

	public OrderDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {

		return NetUrlCfg.getInstance().getBaseUrl();
	}

	public OrderInfo addOrder(OrderInfo orderInfo) throws DaoException {
		// The key is the MD5 of the order's toString plus the suffix "guard". Two orders with
		// equal toString output therefore map to the same URL.
		String md5key = MD5.getMD5(orderInfo.toString() + "guard");
		String url = getResourceUri() + "orders" + "/" + md5key;

		return this.post(url, orderInfo, null, new TypeReference<OrderInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
		});
	}

	public OrderInfo getOrderById(String orderId) throws DaoException {
		String url = getResourceUri() + "orders" + "/" + orderId;
		return this.get(url, null, new TypeReference<OrderInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
		});
	}

	/**
	 * Sends a PUT with no body to orders/done/{id}.
	 */
	public void complete(long id) throws DaoException {
		String url = getResourceUri() + "orders" + "/done"
				+ "/" + id;
		this.put(url, null, null, String.class);
	}

	/**
	 * Type 3 deletes orders/{id} and type 4 deletes orders/reject/{id}. Any other type sends no
	 * request and returns without error.
	 */
	public void update(long id, int type) throws DaoException {
		if (type == 3) {
			String url = getResourceUri() + "orders" + "/" + id;
			this.delete(url, null, String.class);
		} else if (type == 4) {
			String url = getResourceUri() + "orders"
					+ "/reject" + "/" + id;
			this.delete(url, null, String.class);
		}
	}

	/**
	 * 根据守护神id结束订单
	 */
	public void cancelByGuardInfoId(long Id) throws DaoException {
		// The "id" entry in map fills ${id}; like the order paths, this appends to the base URL,
		// which ends in a slash.
		String url = getResourceUri() + "peoples/${id}/order";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", Id);
		this.delete(url, map, String.class);
	}

}
