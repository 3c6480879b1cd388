/*
 * A paged, month-filtered order-detail query. Only Jackson fills it, through the annotated private
 * fields, because the class has neither setters nor a constructor with arguments, and the getters
 * just return the fields.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetOrderDetailRequestParam {

    /**
     * Page and rows stay 0 when the JSON leaves them out; year and month are kept as text.
     */
    @JsonProperty("page")
    private int page;

    @JsonProperty("rows")
    private int rows;

    @JsonProperty("year")
    private String year;

    @JsonProperty("month")
    private String month;

    @JsonProperty("order_type")
    private String orderType;

    @JsonProperty("operate_type")
    private String operateType;

    @JsonProperty("channel")
    private String channel;

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getChannel() {
        return channel;
    }
}
