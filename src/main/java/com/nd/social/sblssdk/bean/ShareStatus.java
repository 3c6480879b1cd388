/*
 * Carries a share's state as read from JSON: whether sharing is on, and the member ids as strings.
 * Unknown JSON fields are skipped, and a missing sharing field leaves the boolean false.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 共享状态: 是否在共享, 共享中的人
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareStatus {

    @JsonProperty("sharing")
    private boolean sharing;

    @JsonProperty("users")
    private List<String> users;

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
