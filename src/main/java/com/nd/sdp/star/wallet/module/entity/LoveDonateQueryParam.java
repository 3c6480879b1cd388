/*
 * A paged donation-record query by year, month, currency and channel. Jackson fills the annotated
 * private fields, and the getters only read them back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoveDonateQueryParam {

    /**
     * A missing page or rows value stays 0, and any missing string stays null.
     */
    @JsonProperty("page")
    private int page;

    @JsonProperty("rows")
    private int rows;

    @JsonProperty("year")
    private String year;

    @JsonProperty("month")
    private String month;

    @JsonProperty("currency")
    private String currency;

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

    public String getCurrency() {
        return currency;
    }

    public String getChannel() {
        return channel;
    }
}
