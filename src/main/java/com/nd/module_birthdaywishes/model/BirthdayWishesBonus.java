/*
 * Describes the red envelope inside a BONUS surprise, read and written by Jackson with unknown
 * fields ignored.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The red envelope of a BONUS surprise, by its gather id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBonus implements Serializable {
    /**
     * The same name on the field and on both accessors keeps the JSON key gather_id in both
     * directions, while the Java name stays gathId.
     */
    @JsonProperty("gather_id")
    private String gathId;
    private String remark;
    /**
     * The amount stays the server's text; no number parsing is done here.
     */
    private String amount;

    @JsonProperty("gather_id")
    public String getGathId() { return gathId; }
    @JsonProperty("gather_id")
    public void setGathId(String gathId) { this.gathId = gathId; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
