/*
 * Wraps the id of one user who sent surprises, as Jackson reads it with unknown fields ignored.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user who sent surprises.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurpriseSender {
    private String user_id;

    /**
     * Jackson uses this no-argument constructor to create the object before it sets user_id.
     */
    public BirthdayWishesSurpriseSender() {
    }

    public BirthdayWishesSurpriseSender(String userId) {
        this.user_id = userId;
    }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
}
