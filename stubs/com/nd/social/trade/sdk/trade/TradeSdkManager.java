// Stand-in: the trade SDK. Orders and statistics are read from the server stand-in
// (<trade>/v0.1/<config>/orders/<id>, <trade>/v0.1/<config>/statistics/<key>), but an order's
// status is always "unpaid" (0) unless test code marked it paid (the test helper PaidOrders): status 1.
package com.nd.social.trade.sdk.trade;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.stub.Payments;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

public final class TradeSdkManager {

    /** The trade service's base URL (the configured trade_url). */
    public static final String TRADE_BASE = "https://trading.corp.example/v0.1";

    private static final TradeSdkManager INSTANCE = new TradeSdkManager();

    private final TradeService mTradeService = new TradeService();
    private final QueryService mQueryService = new QueryService();

    private TradeSdkManager() {
    }

    public static TradeSdkManager getInstance() {
        return INSTANCE;
    }

    public TradeService getTradeService() {
        return mTradeService;
    }

    public QueryService getQueryService() {
        return mQueryService;
    }

    private static String read(String url) throws DaoException {
        try {
            return new ClientResource(url).get();
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    public static final class TradeService {
        public OrderInfo getOrderInfo(TradeConfigParam config, String orderId) throws DaoException {
            String text = read(TRADE_BASE + "/" + config.getConfig() + "/orders/" + orderId);
            OrderInfo order;
            try {
                order = ClientResourceUtils.stringToObj(text, OrderInfo.class);
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
            if (order == null) {
                order = new OrderInfo();
            }
            order.setOrderId(orderId);
            order.setStatus(Payments.isPaid(orderId) ? 1 : 0);
            return order;
        }
    }

    public static final class QueryService {
        /** The statistics document as JSON text. */
        public String queryStatistics(TradeConfigParam config, String key) throws DaoException {
            return read(TRADE_BASE + "/" + config.getConfig() + "/statistics/" + key);
        }
    }
}
