/*
 * Fetches an order's parcel tracking with a GET on a path built by logisticsUrl, unlike the
 * storeUrl paths of the other services here.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Parcel tracking, from the logistics server.
 */
public class LogisticService extends BaseService {

    public LogisticsInfo getLogisticsInfo(String orderId) throws DaoException {
        return get(logisticsUrl("logistics/" + orderId), LogisticsInfo.class);
    }
}
