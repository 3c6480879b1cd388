/*
 * Binds a pickup choice from JSON: a nested pickup place plus the name and phone number given with
 * it; OrderDetail keeps one of these.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The pickup place and person the user chose last time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfTakesLastInfo implements Serializable {
    /**
     * Nested object under self_take; null when absent, so callers check it before reading the
     * place.
     */
    @JsonProperty("self_take")
    private SelfTakesInfo selfTake;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("phone_no")
    private String phoneNo;

    public SelfTakesInfo getSelfTake() {
        return selfTake;
    }

    public void setSelfTake(SelfTakesInfo selfTake) {
        this.selfTake = selfTake;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
