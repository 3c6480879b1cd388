package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Parcel tracking, from the logistics server.
 */
public class LogisticService extends BaseService {

    public LogisticsInfo getLogisticsInfo(String orderId) throws ResourceException {
        return get(logisticsUrl("logistics/" + orderId), LogisticsInfo.class);
    }
}
