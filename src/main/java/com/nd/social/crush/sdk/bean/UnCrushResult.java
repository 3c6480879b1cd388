package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 取消心动的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnCrushResult implements Serializable {

    public static final int SUCCESS_CODE = 0;
    /**
     * 没有心动过对方
     */
    public static final int FAIL_CODE_NEVER_CRUSH = 1;

    @JsonProperty("code")
    private int code;

    /**
     * 恢复倒计时(秒), 0 表示名额已立即恢复
     */
    @JsonProperty("count_down")
    private long countDown;

    public int getCode() {
        return code;
    }

    public long getCountDown() {
        return countDown;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    /**
     * True when nothing is left to wait for: the record goes away at once.
     */
    public boolean isRecover() {
        return countDown <= 0;
    }
}
