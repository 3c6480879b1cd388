/*
 * Jackson bean for the answer to a crush request: a result code with checks for the known codes,
 * and the limit that applies when the count is capped.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 心动(撞)一个人的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrushResult implements Serializable {

    public static final int SUCCESS_CODE = 0;
    /**
     * 已经心动过对方
     */
    public static final int FAIL_CODE_CRUSHED_BEFORE = 1;
    /**
     * 心动数达到上限, 上限见 limit
     */
    public static final int FAIL_CODE_CRUSH_LIMITED = 2;
    /**
     * 不能心动自己
     */
    public static final int FAIL_CODE_CANNOT_CRUSH_ITSELF = 3;

    /**
     * A missing code keeps the int default 0, which isSuccess reads as success.
     */
    @JsonProperty("code")
    private int code;

    @JsonProperty("limit")
    private long limit;

    public int getCode() {
        return code;
    }

    public long getLimit() {
        return limit;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isCrushedBefore() {
        return code == FAIL_CODE_CRUSHED_BEFORE;
    }

    public boolean isCrushLimited() {
        return code == FAIL_CODE_CRUSH_LIMITED;
    }
}
