package com.nd.android.storesdk;

/**
 * Codes the shop server uses for order status, goods type and rebate type.
 */
public final class ServiceConstants {

    public enum ORDER_STATUS {
        WAIT_PAY, WAIT_SEND, WAIT_RECEIVE, FINISH_RECEIVE, RETURN, CLOSE
    }

    public enum GOODS_TYPE {
        REAL, VIRTUAL
    }

    public enum REBATE_TYPE {
        EXP, GOLD
    }

    private ServiceConstants() {
    }

    /** Status values 0..5 in the order of {@link ORDER_STATUS}; others count as closed. */
    public static ORDER_STATUS getOrderStatus(int status) {
        ORDER_STATUS[] all = ORDER_STATUS.values();
        return status >= 0 && status < all.length ? all[status] : ORDER_STATUS.CLOSE;
    }

    public static int getOrderStatusValue(ORDER_STATUS status) {
        return status.ordinal();
    }

    /** Goods type 0 is real goods, anything else virtual. */
    public static GOODS_TYPE getGoodsType(int type) {
        return type == 0 ? GOODS_TYPE.REAL : GOODS_TYPE.VIRTUAL;
    }

    /** Rebate type "exp" or "gold" (any case); null for others. */
    public static REBATE_TYPE getRebateType(String type) {
        if ("exp".equalsIgnoreCase(type)) {
            return REBATE_TYPE.EXP;
        }
        if ("gold".equalsIgnoreCase(type)) {
            return REBATE_TYPE.GOLD;
        }
        return null;
    }
}
