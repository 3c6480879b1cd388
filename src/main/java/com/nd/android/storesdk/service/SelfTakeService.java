/*
 * Reads pickup places from the store server: the last one used, and a paged list of those offered
 * for one goods item.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Pickup places.
 */
public class SelfTakeService extends BaseService {

    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        return get(storeUrl("selftakes/last"), SelfTakesLastInfo.class);
    }

    public SelfTakesList getSelfTakeList(String goodsId, int offset, int limit) throws DaoException {
        // goodsId goes into the query as given, then $offset and $limit page the list.
        return get(storeUrl("selftakes?goods_id=" + goodsId + "&$offset=" + offset + "&$limit=" + limit), SelfTakesList.class);
    }
}
