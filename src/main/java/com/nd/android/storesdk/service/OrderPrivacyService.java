package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.OrderPrivacy;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The privacy question that hides a temple-service order from others.
 */
public class OrderPrivacyService extends BaseService {

    public FoShiOrderDetail commitOrderPrivacy(OrderPrivacy privacy, String orderId) throws DaoException {
        return put(storeUrl("buddha/orders/" + orderId + "/privacy"), privacy, FoShiOrderDetail.class);
    }

    /** The server answers with the order when the answer matches, with an error otherwise. */
    public FoShiOrderDetail verifyOrderPrivacy(OrderPrivacy privacy, String orderId) throws DaoException {
        return post(storeUrl("buddha/orders/" + orderId + "/privacy/verify"), privacy, FoShiOrderDetail.class);
    }
}
