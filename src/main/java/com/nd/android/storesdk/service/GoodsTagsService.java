/*
 * Fetches the tag list of one shop with a GET on the store tags path, with shop_id as the query.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Goods tags of a shop.
 */
public class GoodsTagsService extends BaseService {

    public TagsInfoList getTagsList(int shopId) throws DaoException {
        return get(storeUrl("tags?shop_id=" + shopId), TagsInfoList.class);
    }
}
