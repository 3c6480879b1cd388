/*
 * A JSON bean, read by Jackson with unknown keys ignored, of how many parts and how much amount
 * remain in one red envelope; absent values read as 0.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What is left of a red envelope.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGatherRemains {
    private int remain_count;
    private long remain_amount;

    public int getRemain_count() { return remain_count; }
    public void setRemain_count(int remain_count) { this.remain_count = remain_count; }
    public long getRemain_amount() { return remain_amount; }
    public void setRemain_amount(long remain_amount) { this.remain_amount = remain_amount; }
}
