/*
 * A JSON page of sent red envelopes, read by Jackson with unknown keys ignored; each item follows
 * RedEnvelopeDetail's rules.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;

import java.util.List;

/**
 * A page of the red envelopes sent, with the server's total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSentEnvelopList {
    /**
     * Null when the page has no items key; total is the server's count and may differ from this
     * page's size.
     */
    private List<RedEnvelopeDetail> items;
    private int total;

    public List<RedEnvelopeDetail> getItems() { return items; }
    public void setItems(List<RedEnvelopeDetail> items) { this.items = items; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
}
