/*
 * Jackson bean for one user on an account, read from user_id and nick_name and exposed through
 * AccountUser; unknown fields in the JSON are ignored.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.AccountUser;

/**
 * 组织账号下的一个用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AccountUserInternal implements AccountUser {
    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("nick_name")
    private String mNickName;

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }
}
