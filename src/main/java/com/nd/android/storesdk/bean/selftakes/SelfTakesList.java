package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the places a goods item can be collected at, with the shop's pickup notice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfTakesList implements Serializable {
    @JsonProperty("items")
    private ArrayList<SelfTakesInfo> items;
    @JsonProperty("notice")
    private String notice;

    public ArrayList<SelfTakesInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<SelfTakesInfo> items) {
        this.items = items;
    }

    public String getNotice() {
        return notice;
    }
}
