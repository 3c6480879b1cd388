/*
 * A serializable user value that holds ids and display strings, with the gender kept as text and
 * read as a number through getSex and isBoy.
 */
package com.nd.sdp.android.guard.entity;

import java.io.Serializable;

/**
 * A user as the guard screens show it: uid, names and gender, filled from the UC user.
 */
public class GuardUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private long uid;
    private String nickname;
    private String realName;
    private String loginName;
    private String orgName;
    private String gender;
    private String showName;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** The gender as a number: 1 is male, as in GuardInfo.getPeopleSex; 0 when unknown. */
    public int getSex() {
        // Trims before parsing, so " 1 " gives 1 and "2" gives 2; null, empty or non-numeric text
        // such as "m" gives 0 instead of throwing.
        try {
            return gender == null ? 0 : Integer.parseInt(gender.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only when the parsed gender is exactly 1, so an unknown or unparseable gender (0)
     * counts as not a boy.
     */
    public boolean isBoy() {
        return getSex() == 1;
    }
}
