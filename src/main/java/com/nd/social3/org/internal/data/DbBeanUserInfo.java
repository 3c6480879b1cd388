package com.nd.social3.org.internal.data;

import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.Map;

/**
 * A stored user with the time it was stored.
 */
public class DbBeanUserInfo {

    final UserInfoInternal mUser;
    private final long mUpdateTime;

    DbBeanUserInfo(UserInfoInternal user, long updateTime) {
        mUser = user;
        mUpdateTime = updateTime;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setNickName(String nickName) {
        mUser.setNickName(nickName);
    }

    /**
     * Merges the given entries into the stored ext info.
     */
    public void updateExtInfo(Map<String, Object> extInfo) {
        mUser.getExtInfo().putAll(extInfo);
    }
}
