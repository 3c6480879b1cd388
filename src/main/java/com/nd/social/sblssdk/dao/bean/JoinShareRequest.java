/*
 * Request body for joining a location share: the share's slbs_id, type and platform strings, the
 * user ids to include, and a point. The setters do no checks, so the caller fills whichever fields
 * the request needs before Jackson writes them under the snake_case names given.
 */
package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 加入共享的请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinShareRequest {

    @JsonProperty("slbs_id")
    private String slbsId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("platform")
    private String platform;

    /**
     * User ids travel as strings here, unlike the long uids of the org classes.
     */
    @JsonProperty("users")
    private List<String> users;

    @JsonProperty("point")
    private com.nd.social.sblssdk.bean.LocationPoint point;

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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public com.nd.social.sblssdk.bean.LocationPoint getPoint() {
        return point;
    }

    public void setPoint(com.nd.social.sblssdk.bean.LocationPoint point) {
        this.point = point;
    }
}
