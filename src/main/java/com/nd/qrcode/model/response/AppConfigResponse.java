/*
 * Jackson model of the config document: the per-platform items under "items"; other fields are
 * ignored and a missing list reads as null.
 */
package com.nd.qrcode.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.qrcode.model.AppConfigItem;

import java.util.List;

/**
 * An app config: one item per platform.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigResponse {

    @JsonProperty("items")
    private List<AppConfigItem> items;

    public List<AppConfigItem> getItems() {
        return items;
    }
}
