package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/** The goods a currency is charged with (good/list/{product_code}): each has good_id and name. */
public class ModuleWalletAllGoodsInfo {

    @JsonProperty("items")
    private List<Map<String, Object>> items;

    public List<Map<String, Object>> getItems() {
        return items;
    }
}
