package com.nd.module_redenvelope.sdk.bean;

/**
 * Extra data of a birthday envelope: whose birthday, on which day.
 */
public class ExtInfo {
    private String birth_user_id;
    private String birthday;

    public String getBirth_user_id() { return birth_user_id; }
    public void setBirth_user_id(String birth_user_id) { this.birth_user_id = birth_user_id; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
}
