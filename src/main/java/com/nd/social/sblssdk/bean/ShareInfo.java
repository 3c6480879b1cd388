/*
 * Jackson bean for the result of joining a share: the share id from "slbs_id", a type string and a
 * list of user strings. Unknown fields are ignored.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 加入共享的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareInfo {

    @JsonProperty("slbs_id")
    private String slbsId;

    @JsonProperty("type")
    private String type;

    /**
     * Null rather than empty when the JSON has no users field. setUsers stores the given list
     * itself.
     */
    @JsonProperty("users")
    private List<String> users;

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
