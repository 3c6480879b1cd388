/*
 * One page of surprises as Jackson reads it, with unknown fields ignored.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A page of surprises with the server's total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurprises {
    private List<BirthdayWishesSurprise> items;
    /**
     * Comes from the server apart from items, so it can exceed the number of entries in this page.
     */
    private int total;

    public List<BirthdayWishesSurprise> getItems() { return items; }
    public void setItems(List<BirthdayWishesSurprise> items) { this.items = items; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
}
