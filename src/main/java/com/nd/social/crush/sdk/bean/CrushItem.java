/*
 * Jackson bean for one crush record: the target uid, a status and a countdown in seconds. Unknown
 * JSON fields are ignored.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的一条心动记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrushItem implements Serializable {

    /**
     * 已取消, 等待恢复(倒计时中)
     */
    public static final int STATUS_RECOVERING = 2;

    /**
     * 心动的对象
     */
    @JsonProperty("uid")
    private long uid;

    /**
     * 1 心动中, 2 恢复中
     */
    @JsonProperty("status")
    private int status;

    /**
     * 恢复倒计时(秒)
     */
    @JsonProperty("count_down")
    private long countDown;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    /**
     * Any status other than 2 counts as crushing. This includes 0, which status keeps when the
     * JSON has no status field.
     */
    public boolean isCrushing() {
        return status != STATUS_RECOVERING;
    }
}
