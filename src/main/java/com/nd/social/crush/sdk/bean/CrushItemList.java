/*
 * One page of crush items returned by the crush list request. Jackson fills count from the "count"
 * key, which CrushListDao asks for with $count=true, and fills items from "items". Both fields
 * stay at their defaults of 0 and null when a key is missing.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CrushItemList implements Serializable {

    /**
     * 查询的总人数
     */
    @JsonProperty("count")
    private int count;

    /**
     * 符合条件的列表
     */
    @JsonProperty("items")
    private List<CrushItem> items;

    public CrushItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CrushItem> getItems() {
        return items;
    }

    public void setItems(List<CrushItem> items) {
        this.items = items;
    }
}
