package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.FoShiOrderDetail;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderFeedback;
import com.nd.android.storesdk.bean.order.OrderFormInfo;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.FoShiOrderListDao;
import com.nd.android.storesdk.dao.OrderListDao;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders of the shop and of the temple-service shop.
 */
public class OrdersService extends BaseService {

    public OrderSummaryList getOrdersList(int offset, int limit, String filter) throws DaoException {
        return get(storeUrl("orders?$offset=" + offset + "&$limit=" + limit + "&$filter=" + encode(filter)),
                OrderSummaryList.class);
    }

    /** The same page as getOrdersList, through the cache. */
    public OrderListDao getOrderListDao(int offset, int limit, String filter) {
        return new OrderListDao(storeUrl("orders?$offset=" + offset + "&$limit=" + limit + "&$filter=" + encode(filter)));
    }

    public OrderDetail getOrderDetail(String orderId) throws DaoException {
        return get(storeUrl("orders/" + orderId), OrderDetail.class);
    }

    /** Creates an order of the given goods lines (a new item of the order list); the server answers with it. */
    public OrderDetail createOrder(List<OrderPostBean> goods, Map<String, Object> order) throws DaoException {
        Map<String, Object> body = new HashMap<>(order);
        body.put("goods", goods);
        return post(storeUrl("orders/items"), body, OrderDetail.class);
    }

    public FoShiOrderSummaryList getFoShiOrdersList(int page, int size, String filter) throws DaoException {
        return get(storeUrl("buddha/orders?page=" + page + "&size=" + size + "&$filter=" + encode(filter)),
                FoShiOrderSummaryList.class);
    }

    /** The same page as getFoShiOrdersList, through the cache. */
    public FoShiOrderListDao getFoshiOrderListDao(int page, int size, String filter) {
        return new FoShiOrderListDao(storeUrl("buddha/orders?page=" + page + "&size=" + size + "&$filter=" + encode(filter)));
    }

    public FoShiOrderDetail getFoShiOrderDetail(String orderId) throws DaoException {
        return get(storeUrl("buddha/orders/" + orderId), FoShiOrderDetail.class);
    }

    /** Closes an unpaid temple-service order. */
    public FoShiOrderSummary cancelFoShiOrder(String orderId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("status", 5);
        return patch(storeUrl("buddha/orders/" + orderId), body, FoShiOrderSummary.class);
    }

    /** {"order_count": n, "statuses": "0,2"}: statuses of the user's orders with unread notes. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getFoShiUnreadStatus() throws DaoException {
        return get(storeUrl("buddha/orders/unread_status"), Map.class);
    }

    /** Unread progress note counts by order id. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getFoShiUnreadFeedbacks() throws DaoException {
        return get(storeUrl("buddha/feedbacks/unread"), Map.class);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> readFoShiFeedbacks(String orderId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put(orderId, 0);
        return patch(storeUrl("buddha/feedbacks/unread"), body, Map.class);
    }

    public OrderFeedback[] getFoShiFeedbacks(String orderId) throws DaoException {
        return get(storeUrl("buddha/orders/" + orderId + "/feedbacks"), OrderFeedback[].class);
    }

    /** The form a temple-service goods item asks its buyer to fill. */
    public OrderFormInfo getOrderForm(String formId) throws DaoException {
        return get(storeUrl("buddha/forms/" + formId), OrderFormInfo.class);
    }
}
