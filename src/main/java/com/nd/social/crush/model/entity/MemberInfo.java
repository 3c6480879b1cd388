/*
 * Describes one organisation member for a member list row: the member's UserInfo plus whether a
 * crush relation to them exists.
 */
package com.nd.social.crush.model.entity;

import com.nd.social3.org.UserInfo;

import java.io.Serializable;

/**
 * 成员
 */
public class MemberInfo implements Serializable {

    /**
     * Sentinel uid returned by getUid when no user is attached.
     */
    public static int INVALID_UID = -1;

    public MemberInfo() {

    }

    // 用户信息
    private UserInfo user;
    // 默契关系
    private boolean crushed;

    /**
     * 用户信息
     *
     * @return
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * 用户信息
     *
     * @param user
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * 默契关系
     *
     * @return
     */
    public boolean isCrushed() {
        return crushed;
    }

    /**
     * 默契关系
     *
     * @param status
     */
    public void setCrushed(boolean status) {
        this.crushed = status;
    }

    public long getUid() {
        // Falls back to INVALID_UID (-1) when user is null, so callers can compare uids without a
        // null check.
        return user != null ? user.getUid() : INVALID_UID;
    }
}
