/*
 * Binds one progress note, its text and the time it was updated, from JSON with unknown keys
 * ignored.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A progress note of a temple-service order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderFeedback implements Serializable {
    @JsonProperty("content")
    private String content;
    /**
     * A long as sent; 0 when the key is missing, and there is no setter.
     */
    @JsonProperty("update_time")
    private long updateTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
