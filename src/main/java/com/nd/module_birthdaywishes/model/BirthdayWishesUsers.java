/*
 * A day's list of birthday people, read by Jackson with unknown fields ignored, together with the
 * server's time for that list and a tip text.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The birthday people of one day, with the server's time of that list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesUsers implements Serializable {
    /**
     * Starts as an empty list, so a response without items reads as empty rather than null. An
     * explicit null in the JSON still replaces it through the setter.
     */
    private List<BirthdayWishesUser> items = new ArrayList<>();
    private Date update_time;
    private String tip;

    public List<BirthdayWishesUser> getItems() { return items; }
    public void setItems(List<BirthdayWishesUser> items) { this.items = items; }
    public Date getUpdate_time() { return update_time; }
    public void setUpdate_time(Date update_time) { this.update_time = update_time; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
}
