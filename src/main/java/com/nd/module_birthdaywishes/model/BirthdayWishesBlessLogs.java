package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A page of blessings received in one year, with the total and the birthday of that year.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBlessLogs implements Serializable {
    private List<BirthdayWishesBlessLog> items;
    private int total;
    private String bless_day;

    public List<BirthdayWishesBlessLog> getItems() { return items; }
    public void setItems(List<BirthdayWishesBlessLog> items) { this.items = items; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public String getBless_day() { return bless_day; }
    public void setBless_day(String bless_day) { this.bless_day = bless_day; }

    /** True when the page holds at least one blessing. */
    @JsonIgnore
    public boolean isAvailable() { return items != null && !items.isEmpty(); }
}
