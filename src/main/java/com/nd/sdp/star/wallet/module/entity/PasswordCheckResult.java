/*
 * The server's verdict on a payment password check. Jackson fills the annotated fields, and of
 * these only pass can be read back here, through isPass.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PasswordCheckResult {

    /**
     * The counters stay 0 and the flags stay false when the JSON omits them.
     */
    @JsonProperty("current_wrong_times")
    private int current_wrong_times;

    @JsonProperty("left_times")
    private int left_times;

    @JsonProperty("remain_time")
    private int remain_time;

    @JsonProperty("lock")
    private boolean lock;

    /**
     * isPass is false unless the server sends pass as true.
     */
    @JsonProperty("pass")
    private boolean pass;

    public void setCurrent_wrong_times(int current_wrong_times) {
        this.current_wrong_times = current_wrong_times;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
