/*
 * Holds the caller's own state in a share after leaving it: the slbs_id of that share and a status
 * string taken from JSON as is. Unknown JSON fields are ignored.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 退出共享后自己的状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStatus {

    @JsonProperty("slbs_id")
    private String slbsId;

    @JsonProperty("status")
    private String status;

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
