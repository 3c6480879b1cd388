package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.io.Serializable;

/**
 * Has no Jackson or ORMLite annotations and is only stored on VoteInfo.
 */
public class VoteUser implements Serializable {

    private static final long serialVersionUID = 4608557804520986178L;

    /**
     * 用户ID.
     */
    private long uid;

    /**
     * 昵称.
     */
    private String nickname;

    private User user;

    public VoteUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads from user when one is set (signed-in mode), else the uid set by setUid (guest mode).
     */
    public long getUid() {
        return user != null ? user.getUid() : uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Likewise the user's nickname, else the one set by setNickname.
     */
    public String getNickname() {
        return user != null ? user.getNickName() : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
