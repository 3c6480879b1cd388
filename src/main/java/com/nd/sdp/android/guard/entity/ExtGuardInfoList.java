/*
 * Extends GuardInfoList with a wished flag and a user name; neither is annotated, so both bind by
 * property name.
 */
package com.nd.sdp.android.guard.entity;

public class ExtGuardInfoList extends GuardInfoList {
    private boolean wished;
    private String userName;

    public boolean isWished() {
        return wished;
    }

    public void setWished(boolean wished) {
        this.wished = wished;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
