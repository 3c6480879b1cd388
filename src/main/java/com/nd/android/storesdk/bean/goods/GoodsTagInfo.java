/*
 * Binds one tag, an integer id and a display name, from JSON with unknown keys ignored.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A goods tag (a tab of the goods list).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsTagInfo implements Serializable {
    /**
     * Numeric here, unlike the string ids of goods; a missing id reads as 0.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
