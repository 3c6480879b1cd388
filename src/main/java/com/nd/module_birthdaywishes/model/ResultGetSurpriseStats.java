package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The surprise counts per type of one birthday person.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSurpriseStats {
    private List<BirthdayWishesSurpriseStats> items;

    public List<BirthdayWishesSurpriseStats> getItems() { return items; }
    public void setItems(List<BirthdayWishesSurpriseStats> items) { this.items = items; }
}
