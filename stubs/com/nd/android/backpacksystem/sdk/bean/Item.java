// Stand-in: an item in the user's backpack (how many of a kind, and its code for vouchers).
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {
    @JsonProperty("item_id")
    private int itemId;
    @JsonProperty("item_type_id")
    private int itemTypeId;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("code")
    private String code;

    public int getItemId() {
        return itemId;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }
}
