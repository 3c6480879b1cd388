/*
 * Comment bean that adds the commenter's display name and an attributes string to the base
 * comment. copyFromSuper copies a base comment's id, user id, content, anonymity, addition, level
 * and creation time, and leaves these two extra fields untouched.
 */
package com.nd.android.store.businiss.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * A goods comment with the commenter's name and the goods attributes it was about.
 */
public class StoreCommentExt extends CmtIrtComment {

    private String userName;
    private String attrs;

    public void copyFromSuper(CmtIrtComment comment) {
        setId(comment.getId());
        setUid(comment.getUid());
        setContent(comment.getContent());
        // isAnonym is a boolean but the setter takes a number, so true is stored as 1 and false as
        // 0.
        setAnonym(comment.isAnonym() ? 1 : 0);
        setAddition(comment.getAddition());
        setLevel(comment.getLevel());
        setCreatedAt(comment.getCreatedAt());
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }
}
