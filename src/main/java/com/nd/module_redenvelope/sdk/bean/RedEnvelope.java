/*
 * A JSON bean for a newly created red envelope, filled by Jackson through its getters and setters;
 * unknown keys are ignored, and absent ones leave numbers at 0 and objects null.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;

import java.util.Map;

/**
 * A red envelope just made: its gather id, what it holds, and the parameters to pay for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedEnvelope {
    /**
     * Read from either "id" or "gather_id"; written back as "gather_id".
     */
    @JsonAlias("id")
    private String gather_id;
    /**
     * Read through RedEnvelopeType's creator, which is case-insensitive; an unrecognized string
     * gives null.
     */
    private RedEnvelopeType type;
    private int bonus_count;
    private long amount;
    private String remark;
    private RedEnvelopeStatus status;
    /**
     * Kept as a loose map of whatever JSON the server sends; nested objects arrive as maps and
     * arrays as lists.
     */
    private Map<String, Object> pay_params;

    public String getGather_id() { return gather_id; }
    public void setGather_id(String gather_id) { this.gather_id = gather_id; }
    public RedEnvelopeType getType() { return type; }
    public void setType(RedEnvelopeType type) { this.type = type; }
    public int getBonus_count() { return bonus_count; }
    public void setBonus_count(int bonus_count) { this.bonus_count = bonus_count; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public RedEnvelopeStatus getStatus() { return status; }
    public void setStatus(RedEnvelopeStatus status) { this.status = status; }
    public Map<String, Object> getPay_params() { return pay_params; }
    public void setPay_params(Map<String, Object> pay_params) { this.pay_params = pay_params; }
}
