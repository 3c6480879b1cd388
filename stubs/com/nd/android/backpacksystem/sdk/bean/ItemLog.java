// Stand-in: a line of the backpack's log (an item got or given).
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLog {
    @JsonProperty("item_type_id")
    private int itemTypeId;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("note")
    private String note;

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }
}
