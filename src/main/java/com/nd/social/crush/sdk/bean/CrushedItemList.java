/*
 * Jackson bean for a batch check that lists, in ids, the queried users already crushed.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 批量查询的结果: 其中已被我心动的 uid
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrushedItemList implements Serializable {

    @JsonProperty("ids")
    private List<Long> ids;

    /**
     * Null when the JSON has no ids field.
     */
    public List<Long> getIds() {
        return ids;
    }
}
