/*
 * Pairs a CrushItem with the UserInfo of the person it concerns, so one list row can show both.
 * The user may be absent at first and filled in later, as CrushPresenter does once it loads the
 * profile.
 */
package com.nd.social.crush.model.entity;

import com.nd.social.crush.sdk.bean.CrushItem;
import com.nd.social3.org.UserInfo;

/**
 * 找默契列表
 */
public class CrushRecord {

    public CrushRecord() {

    }

    // 找默契
    private CrushItem item;
    // 用户资料
    private UserInfo user;

    /**
     * 找默契
     *
     * @return
     */
    public CrushItem getItem() {
        return item;
    }

    /**
     * 找默契
     *
     * @param item
     */
    public void setItem(CrushItem item) {
        this.item = item;
    }

    /**
     * 用户资料
     *
     * @return
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * 用户资料
     *
     * @param user
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public long getUid() {
       // The uid comes from the item, not the user, so the item must be set before this is called
       // or a NullPointerException follows.
       return this.item.getUid();
    }
}
