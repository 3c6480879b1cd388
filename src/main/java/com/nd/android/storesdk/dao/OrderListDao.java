package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.smartcan.frame.dao.CacheDao;

/**
 * A page of the user's shop orders, answered from the cache first, then the server.
 */
public class OrderListDao extends CacheDao<OrderSummaryList> {

    private final String mUri;

    public OrderListDao(String uri) {
        mUri = uri;
    }

    @Override
    protected String getResourceUri() {
        return mUri;
    }
}
