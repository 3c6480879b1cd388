package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.smartcan.frame.dao.CacheDao;

/**
 * A page of the user's temple-service orders, answered from the cache first, then the server.
 */
public class FoShiOrderListDao extends CacheDao<FoShiOrderSummaryList> {

    private final String mUri;

    public FoShiOrderListDao(String uri) {
        mUri = uri;
    }

    @Override
    protected String getResourceUri() {
        return mUri;
    }
}
