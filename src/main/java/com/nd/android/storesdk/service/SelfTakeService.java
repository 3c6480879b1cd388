package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Pickup places.
 */
public class SelfTakeService extends BaseService {

    public SelfTakesLastInfo getSelfTakeLastInfo() throws ResourceException {
        return get(storeUrl("selftakes/last"), SelfTakesLastInfo.class);
    }
}
