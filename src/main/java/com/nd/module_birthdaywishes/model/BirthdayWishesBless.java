package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The server's answer to a bless: the new bless count and the experience it earned.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBless implements Serializable {
    private String bless_count;
    private String exp;

    public String getBless_count() { return bless_count; }
    public void setBless_count(String bless_count) { this.bless_count = bless_count; }
    public String getExp() { return exp; }
    public void setExp(String exp) { this.exp = exp; }

    /** A bless counts as done when the server gave back a count. */
    @JsonIgnore
    public boolean isAvailable() { return bless_count != null && bless_count.length() > 0; }
}
