/*
 * The user's crush summary, mapped by Jackson from snake_case JSON keys. It holds how many people
 * crushed on the user, how many crushes the user has sent, the limit, the remaining count, and the
 * never_crush flag. isUnLimit reads the limit field as a flag: a limit of 0 means there is no cap.
 * It is marked @JsonIgnore so it is not treated as a JSON property.
 */
package com.nd.social.crush.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 我的心动界面信息
 */
public class CrushInfo implements Serializable {

    public static final int UN_LIMIT = 0;

    /**
     * 被心动的人数
     */
    @JsonProperty("be_crush_count")
    private long beCrushedCount;

    /**
     * 已发出的心动数
     */
    @JsonProperty("crush_count")
    private long crushCount;

    /**
     * 心动限制，0表示不限制
     */
    @JsonProperty("crush_limit")
    private long crushLimit;

    /**
     * 剩余的心动数
     */
    @JsonProperty("free_count")
    private long freeCount;

    /**
     * 对别人是否心动过
     */
    @JsonProperty("never_crush")
    private boolean neverCrush;

    public CrushInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getBeCrushedCount() {
        return beCrushedCount;
    }

    public void setBeCrushedCount(long beCrushedCount) {
        this.beCrushedCount = beCrushedCount;
    }

    public long getCrushCount() {
        return crushCount;
    }

    public void setCrushCount(long crushCount) {
        this.crushCount = crushCount;
    }

    public long getCrushLimit() {
        return crushLimit;
    }

    public void setCrushLimit(long crushLimit) {
        this.crushLimit = crushLimit;
    }

    public long getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(long freeCount) {
        this.freeCount = freeCount;
    }

    public boolean isNeverCrush() {
        return neverCrush;
    }

    public void setNeverCrush(boolean neverCrush) {
        this.neverCrush = neverCrush;
    }

    @JsonIgnore
    public boolean isUnLimit() {
        // A crush_limit of 0 returns true; any other value, negative ones included, returns false.
        return crushLimit == UN_LIMIT;
    }
}
