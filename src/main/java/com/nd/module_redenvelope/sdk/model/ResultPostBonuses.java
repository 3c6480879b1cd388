/*
 * Maps one taken part from JSON through the snake_case setters and drops unknown keys. It serves
 * both as the answer to taking a part and as one item of the takers list.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A part of a red envelope taken by a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostBonuses {
    private String user_id;
    private long amount;
    private String remark;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
