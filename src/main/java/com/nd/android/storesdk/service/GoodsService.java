/*
 * Builds query URLs under the store address for plain and temple-service goods and GETs them,
 * decoded into list or detail beans. The three list methods share tag(), which adds a tag_id
 * parameter only for a nonzero tag, and then append $offset and $limit paging. Only the search
 * method also adds $filter and $orderby, each passed through encode().
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Goods of the shop and of the temple-service shop.
 */
public class GoodsService extends BaseService {

    /** Goods of a tag (0: all), filtered by an OData-like filter, in the given order. */
    public GoodsSummaryList getGoodsSummaryListBySearch(long tagId, int offset, int limit, String filter, String orderby)
            throws DaoException {
        // Example: tagId 5, offset 0 and limit 20 give
        // goods?tag_id=5&$offset=0&$limit=20&$filter=...; with tagId 0 the query starts at
        // $offset.
        return get(storeUrl("goods?" + tag(tagId) + "$offset=" + offset + "&$limit=" + limit
                + "&$filter=" + encode(filter) + "&$orderby=" + encode(orderby)), GoodsSummaryList.class);
    }

    public GoodsSummaryList getGoodsSummaryListByTag(int tagId, int offset, int limit) throws DaoException {
        return get(storeUrl("goods?" + tag(tagId) + "$offset=" + offset + "&$limit=" + limit), GoodsSummaryList.class);
    }

    public GoodsSummaryList getFoShiGoodsSummaryListByTag(long tagId, int offset, int limit) throws DaoException {
        return get(storeUrl("buddha/goods?" + tag(tagId) + "$offset=" + offset + "&$limit=" + limit),
                GoodsSummaryList.class);
    }

    /** "tag_id=N&"; nothing for tag 0, which asks for all. */
    private static String tag(long tagId) {
        // The trailing ampersand lets callers append $offset directly in either case.
        return tagId == 0 ? "" : "tag_id=" + tagId + "&";
    }

    public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
        return get(storeUrl("goods/" + goodsId), GoodsDetailInfo.class);
    }

    public FoShiDetailInfo getFoShiDetail(String goodsId) throws DaoException {
        return get(storeUrl("buddha/goods/" + goodsId), FoShiDetailInfo.class);
    }
}
