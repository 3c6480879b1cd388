/*
 * A JSON bean for one stored red envelope as read by Jackson; unknown keys are ignored, and it is
 * the type of each item in the sent and received list results.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One red envelope as the server keeps it: sender, wish, total amount, parts and what is left.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedEnvelopeDetail {
    /**
     * Filled from "id" as well as "gather_id".
     */
    @JsonAlias("id")
    private String gather_id;
    private String user_id;
    /**
     * Type and status stay plain strings here, unlike the enums in RedEnvelope, so any value the
     * server sends is kept as it is, without mapping.
     */
    private String type;
    private String status;
    private String remark;
    private long amount;
    private int bonus_count;
    /**
     * Absent counts read as 0, the same as a real zero.
     */
    private int remain_count;
    /**
     * Kept as the server's text, not parsed.
     */
    private String create_time;

    public String getGather_id() { return gather_id; }
    public void setGather_id(String gather_id) { this.gather_id = gather_id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public int getBonus_count() { return bonus_count; }
    public void setBonus_count(int bonus_count) { this.bonus_count = bonus_count; }
    public int getRemain_count() { return remain_count; }
    public void setRemain_count(int remain_count) { this.remain_count = remain_count; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
