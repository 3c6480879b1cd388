// Stand-in: users already read (User's cache), or read now from the server stand-in.
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

public final class UCUserCacheManager {

    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();

    private UCUserCacheManager() {
    }

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached user, or null. */
    public User userInfoSyncWithUid(long uid) throws DaoException {
        return User.getUserInfoFromCache(uid);
    }

    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        return UCManager.getInstance().getUserById(uid, null, true);
    }
}
