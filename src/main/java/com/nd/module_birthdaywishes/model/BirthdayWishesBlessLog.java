/*
 * One entry of a blessing log, mapped by Jackson from the server's JSON with unknown fields
 * skipped. The time stays the server's text and is not parsed.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One blessing received: who sent it and when.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBlessLog implements Serializable {
    private String user_id;
    private String real_name;
    /**
     * Kept as a string; no date parsing happens in this class.
     */
    private String bless_time;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getReal_name() { return real_name; }
    public void setReal_name(String real_name) { this.real_name = real_name; }
    public String getBless_time() { return bless_time; }
    public void setBless_time(String bless_time) { this.bless_time = bless_time; }
}
