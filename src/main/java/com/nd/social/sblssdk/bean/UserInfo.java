/*
 * Maps a user of the location-share service from JSON, binding user_id and nick_name to userId and
 * nickName. Extra JSON fields are ignored, and absent ones leave the fields null.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 共享位置服务里的用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("nick_name")
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
