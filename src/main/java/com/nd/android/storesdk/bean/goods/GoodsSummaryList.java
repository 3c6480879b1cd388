/*
 * Binds one page of a goods list request: the entries, a count, a version string and an end flag,
 * read from JSON with unknown keys ignored.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsSummaryList implements Serializable {
    @JsonProperty("items")
    private ArrayList<GoodsSummaryInfo> items;
    @JsonProperty("count")
    private int count;
    @JsonProperty("version_id")
    private String versionID;
    /**
     * Read from is_end; a boolean field starts as false, so isEnd reports false when the key is
     * missing.
     */
    @JsonProperty("is_end")
    private boolean end;

    public ArrayList<GoodsSummaryInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<GoodsSummaryInfo> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * There is no setter, so this value arrives only through deserialization, which writes the
     * annotated field directly.
     */
    public String getVersionID() {
        return versionID;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
