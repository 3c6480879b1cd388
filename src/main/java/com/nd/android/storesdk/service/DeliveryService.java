package com.nd.android.storesdk.service;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivery of shop orders.
 */
public class DeliveryService extends BaseService {

    /** Marks an order received; answers the server's reply. */
    public String receiveGoods(String orderId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("status", 3);
        return patch(storeUrl("orders/" + orderId), body, String.class);
    }
}
