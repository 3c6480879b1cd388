/*
 * Jackson-mapped pair of a border id and a same-merge count, both kept as strings; GuardInfo reads
 * the same two JSON names but types the count as an int.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 后台系统设置的
 * 相同守护的合并值
 */
public class BorderInfo {

    @JsonProperty("same_merge_num")
    private String sameMergeNum;

    @JsonProperty("border_id")
    private String borderId;

    public String getSameMergeNum() {
        return sameMergeNum;
    }

    public void setSameMergeNum(String sameMergeNum) {
        this.sameMergeNum = sameMergeNum;
    }

    public String getBorderId() {
        return borderId;
    }

    public void setBorderId(String borderId) {
        this.borderId = borderId;
    }
}
