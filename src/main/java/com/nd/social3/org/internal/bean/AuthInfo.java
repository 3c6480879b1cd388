/*
 * Reads inst_id from JSON straight into its field, since getter, setter and is-getter detection
 * are switched off. With no setter or constructor argument, only deserialization sets it;
 * otherwise it stays 0.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 当前用户在组织服务里的授权信息
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthInfo {

    @JsonProperty("inst_id")
    private long mInstId;

    public long getInstId() {
        return mInstId;
    }
}
