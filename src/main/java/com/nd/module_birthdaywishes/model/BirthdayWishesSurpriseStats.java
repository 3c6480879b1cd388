/*
 * Counts the surprises of one type that a birthday person received, read by Jackson with unknown
 * fields ignored.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * How many surprises of one type a birthday person received, and from whom.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurpriseStats {
    /**
     * Jackson builds this from the server text through the JsonCreator method of
     * BirthdayWishesSurpriseType, which matches in any case and turns an unknown text into null.
     */
    private BirthdayWishesSurpriseType type;
    private int total;
    private String birth_user_id;
    /**
     * Ids of the senders; this class does not tie their count to total.
     */
    private List<String> user_ids;

    public BirthdayWishesSurpriseType getType() { return type; }
    public void setType(BirthdayWishesSurpriseType type) { this.type = type; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public String getBirth_user_id() { return birth_user_id; }
    public void setBirth_user_id(String birth_user_id) { this.birth_user_id = birth_user_id; }
    public List<String> getUser_ids() { return user_ids; }
    public void setUser_ids(List<String> user_ids) { this.user_ids = user_ids; }
}
