/*
 * Carries one birthday person's blessing state for a day, filled by Jackson from the server's JSON
 * with unknown fields ignored. Callers read the flag through isBlessed rather than the raw int.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * How often a birthday person was blessed on a day, and whether the current user did.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBlessInfo implements Serializable {
    private long bless_count;
    private String bless_day;
    /**
     * Raw flag from the server: only the value 1 counts as blessed, so 0, 2 or any other number
     * reads as not blessed.
     */
    private int is_blessed;

    public long getBless_count() { return bless_count; }
    public void setBless_count(long bless_count) { this.bless_count = bless_count; }
    public String getBless_day() { return bless_day; }
    public void setBless_day(String bless_day) { this.bless_day = bless_day; }
    public int getIs_blessed() { return is_blessed; }
    public void setIs_blessed(int is_blessed) { this.is_blessed = is_blessed; }

    /**
     * JsonIgnore keeps this derived boolean out of serialized JSON, so it is not written back as
     * an extra field.
     */
    @JsonIgnore
    public boolean isBlessed() { return is_blessed == 1; }
}
