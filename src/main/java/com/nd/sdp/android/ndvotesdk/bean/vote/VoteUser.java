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
     * Reads from user, not the uid field set by setUid, and throws NullPointerException until
     * setUser is called.
     */
    public long getUid() {
        return user.getUid();
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Likewise returns the user's nickname, ignoring setNickname.
     */
    public String getNickname() {
        return user.getNickName();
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
