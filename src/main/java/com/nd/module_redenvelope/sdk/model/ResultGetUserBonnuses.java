package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Who took a part of a red envelope, and how much.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetUserBonnuses {
    private List<ResultPostBonuses> items;

    public List<ResultPostBonuses> getItems() { return items; }
    public void setItems(List<ResultPostBonuses> items) { this.items = items; }
}
