package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The surprise task for one birthday person and year: the birthday and until when surprises can
 * be made (yyyy-MM-dd'T'HH:mm:ss.SSSZ).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurpriseTask {
    private String birth_user_id;
    private String bless_day;
    private String expiry;
    private String text;

    public String getBirth_user_id() { return birth_user_id; }
    public void setBirth_user_id(String birth_user_id) { this.birth_user_id = birth_user_id; }
    public String getBless_day() { return bless_day; }
    public void setBless_day(String bless_day) { this.bless_day = bless_day; }
    public String getExpiry() { return expiry; }
    public void setExpiry(String expiry) { this.expiry = expiry; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
