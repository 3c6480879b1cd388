/*
 * One page of surprise senders as Jackson reads it, with unknown fields ignored.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A page of surprise senders with the server's total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSurpriseSenders {
    private List<BirthdayWishesSurpriseSender> items;
    /**
     * The server's overall count, given apart from items, so it can be larger than this page.
     */
    private int total;

    public List<BirthdayWishesSurpriseSender> getItems() { return items; }
    public void setItems(List<BirthdayWishesSurpriseSender> items) { this.items = items; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
}
